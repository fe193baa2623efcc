/*
 * Creates and migrates the app's SQLite database through the Android SQLiteOpenHelper callbacks.
 * onCreate builds the whole current schema at once: first a set of base tables, then the same
 * steps, in the same order, that onUpgrade applies one version at a time from version 7 on. The
 * private create helpers are shared by both paths, and some of them seed fixed rows. Both database
 * getters open under one lock on the class object, so opens from different helper instances run
 * one after another.
 */
package com.quararex.sdw.joinwi.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import com.quararex.sdw.joinwi.wifi.script.ScriptHelper;

public class WifiDbHelper extends SQLiteOpenHelper implements BaseColumns{
	/**
	 * Must match the last step in onUpgrade, which ends at 14. If this is raised without adding a
	 * matching step, every upgrade ends with oldVersion below newVersion and takes the
	 * drop-and-recreate branch.
	 */
	public static final int DB_VERSION = 14;
		
	public WifiDbHelper(Context context) {
		// Passing a null cursor factory gives the default cursors; the version passed here reaches
		// onUpgrade as newVersion.
		super(context, "snda_wifi.db", null, DB_VERSION);
	}

	/**
	 * Both providers keep a helper on this one file: they open it one at a time, so that only the
	 * first creates its tables.
	 */
	@Override
	public SQLiteDatabase getWritableDatabase() {
		synchronized (WifiDbHelper.class) {
			return super.getWritableDatabase();
		}
	}

	/**
	 * Takes the same class-wide lock as getWritableDatabase, so a read open and a write open from
	 * two instances cannot overlap.
	 */
	@Override
	public SQLiteDatabase getReadableDatabase() {
		synchronized (WifiDbHelper.class) {
			return super.getReadableDatabase();
		}
	}

	/**
	 * Adds the schema step for version 7 to 8. The table creates tolerate tables that already
	 * exist, but the seeding inserts that follow them do not check for existing rows.
	 */
	private static void createWifiTables(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS wifihistory (" +
				"_id integer primary key autoincrement, " +
				"mac TEXT, ssid TEXT, security INTEGER, rssi INTEGER, WifiType TEXT, hiddenSSID INTEGER, " +
				"mobile TEXT, typeOrder INTEGER, account TEXT, password TEXT, connecttime LONG, longitude REAL, latitude REAL, " +
				"location TEXT, wifiDesc TEXT, wepTxKeyIndex INTEGER, Local INTEGER, ExpressLoginScriptUrl TEXT, " +
				"AuthFlag TEXT, coordinates TEXT, poitype INTEGER, scriptCode TEXT, createtime LONG, updatetime LONG, " +
				"valid INTEGER, toserver INTEGER, " +
				"submit INTEGER, proName TEXT, proCode TEXT, " +
				"Shaei TEXT, Shasi TEXT, share INTEGER );");
		db.execSQL("CREATE TABLE IF NOT EXISTS white (" +
				"_id integer primary key autoincrement, " +
				"ssid TEXT, province TEXT, city TEXT, " +
				"scriptURL TEXT, scriptMD5Code TEXT, scriptType INTEGER," +
				"description TEXT, redirectuRL TEXT, updateTime LONG, " +
				"isdownloadscript INTEGER, isvalidscript INTEGER, isdownloaditem INTEGER, sdcardpath TEXT, NeedCollect INTEGER);");
		// INSERT ... SELECT joined by UNION ALL adds six rows in one statement. Three rows are for
		// province '101' with NeedCollect 0 and three are 'default' rows with NeedCollect 1, each
		// set covering scriptType 1, 2 and 3. The sdcardpath value is concatenated into the SQL
		// text from ScriptHelper.scriptPath.
		db.execSQL("INSERT INTO white(ssid,province,city,scriptURL,scriptMD5Code,scriptType,description,redirectuRL," +
				"updateTime,isdownloadscript,isvalidscript,isdownloaditem,sdcardpath,NeedCollect) " +

				//province 101 entries
				"SELECT 'CMCC', '101', '1011000', '','ocm', 1 ,'', '', 1344565610909, 0 , 0 , 0 , '"+ScriptHelper.scriptPath(5)+"' , 0 " +
				" UNION ALL " +
				"SELECT 'ChinaUnicom', '101', '1011000', '','ocu', 2 ,'', '', 1344565610909, 0 , 0 , 0 , '"+ScriptHelper.scriptPath(7)+"' , 0 " +
				" UNION ALL " +
				"SELECT 'ChinaNet', '101', '1011000', '','ocn_pc', 3 ,'', '', 1344565610909, 0 , 0 , 0 , '"+ScriptHelper.scriptPath(6)+"' , 0 " +
				" UNION ALL " +
				//default
				"SELECT 'CMCC', 'default', 'default' , '','', 1 ,'', '', 1344565610909, 0 , 0 , 0 , '"+ScriptHelper.scriptPath(9)+"' , 1 "+
				" UNION ALL " +				
				"SELECT 'ChinaUnicom', 'default', 'default' , '','', 2 ,'', '', 1344565610909, 0 , 0 , 0 , '"+ScriptHelper.scriptPath(11)+"' , 1 "+
				" UNION ALL " +
				"SELECT 'ChinaNet', 'default', 'default', '','', 3 ,'', '', 1344565610909, 0 , 0 , 0 , '"+ScriptHelper.scriptPath(10)+"' , 1 ");
		db.execSQL("CREATE TABLE IF NOT EXISTS reportconnect(" +
				"_id integer primary key autoincrement, " +
				"mac TEXT, ssid TEXT, encryption INTEGER, capabilities INTEGER, " +
				"lat REAL, lng REAL, coordinate INTEGER, " +
				"reporttype INTEGER, description TEXT, createtime LONG);");
		db.execSQL("CREATE TABLE IF NOT EXISTS province(" +
				"_id integer primary key autoincrement, " +
				"province TEXT, code INTEGER, " +
				//per-operator province codes
				"cm TEXT, cu TEXT, cn TEXT " +
				");");
		// Seeds 34 province rows: codes 100 to 107 without 105 (seven rows) and 200 to 226 (27
		// rows). Column cm is empty in every row, and cu equals cn wherever a code is given.
		db.execSQL("INSERT INTO province(province,code,cm,cu,cn) " +
				"SELECT '上海市',100,'','sh','sh' UNION ALL " +
				"SELECT '北京市',101,'','bj','bj' UNION ALL " +
				"SELECT '重庆市',102,'','cq','cq' UNION ALL " +
				"SELECT '天津市',103,'','tj','tj' UNION ALL " +
				"SELECT '香港特别行政区',104,'','',''" +
				"UNION ALL "+"SELECT'澳门特别行政区',106,'','',''" +
				"UNION ALL "+"SELECT'台湾省',107,'','',''" +
				"UNION ALL "+"SELECT'河北省',200,'','he','he'" +
				"UNION ALL "+"SELECT'山西省',201,'','sx','sx'" +
				"UNION ALL "+"SELECT'内蒙古自治区',202,'','nm','nm'" +
				"UNION ALL "+"SELECT'黑龙江省',203,'','hl','hl'" +
				"UNION ALL "+"SELECT'吉林省',204,'','jl','jl'" +
				"UNION ALL "+"SELECT'辽宁省',205,'','ln','ln'" +
				"UNION ALL "+"SELECT'山东省',206,'','sd','sd'" +
				"UNION ALL "+"SELECT'江苏省',207,'','js','js'" +
				"UNION ALL "+"SELECT'浙江省',208,'','zj','zj'" +
				"UNION ALL "+"SELECT'安徽省',209,'','ah','ah'" +
				"UNION ALL "+"SELECT'福建省',210,'','fj','fj'" +
				"UNION ALL "+"SELECT'河南省',211,'','ha','ha'" +
				"UNION ALL "+"SELECT'湖北省',212,'','hb','hb'" +
				"UNION ALL "+"SELECT'湖南省',213,'','hn','hn'" +
				"UNION ALL "+"SELECT'江西省',214,'','jx','jx'" +
				"UNION ALL "+"SELECT'四川省',215,'','sc','sc'" +
				"UNION ALL "+"SELECT'云南省',216,'','yn','yn'" +
				"UNION ALL "+"SELECT'贵州省',217,'','gz','gz'" +
				"UNION ALL "+"SELECT'西藏自治区',218,'','xz','xz'" +
				"UNION ALL "+"SELECT'宁夏回族自治区',219,'','nx','nx'" +
				"UNION ALL "+"SELECT'新疆维吾尔族自治区',220,'','xj','xj'" +
				"UNION ALL "+"SELECT'青海省',221,'','qh','qh'" +
				"UNION ALL "+"SELECT'陕西省',222,'','sn','sn'" +
				"UNION ALL "+"SELECT'甘肃省',223,'','gs','gs'" +
				"UNION ALL "+"SELECT'广东省',224,'','gd','gd'" +
				"UNION ALL "+"SELECT'广西壮族自治区',225,'','gx','gx'" +
				"UNION ALL "+"SELECT'海南省',226,'','hi','hi'");
		// Every column starts as TEXT, and createReportTables later appends six more columns to
		// this table.
		db.execSQL("CREATE TABLE IF NOT EXISTS compress(" +
                "_id integer primary key autoincrement, " +
                "sd TEXT, mc TEXT, md TEXT, lng TEXT, lat TEXT, ft TEXT, pil TEXT, proname TEXT, procode TEXT, zpa TEXT, ct TEXT " +
                ");");
	}
	/**
	 * Adds the schema step for version 8 to 9. It alters white and compress, so it must run after
	 * createWifiTables. SQLite rejects ADD for a column that already exists, so this can run only
	 * once per database.
	 */
	private static void createReportTables(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS reportscriptresult(" +
				"_id integer primary key autoincrement, " +
				"mac TEXT, ssid TEXT, encryption INTEGER, level INTEGER, scriptMd5 TEXT, scriptModule INTEGER, " +	
				"lat REAL, lng REAL, coordinate INTEGER, " +
				"reporttype INTEGER, createtime LONG);");
		// Rows that already exist get NULL in each added column.
		db.execSQL("ALTER TABLE white ADD isEnabled INTEGER");
        db.execSQL("ALTER TABLE white ADD filter TEXT");
        db.execSQL("ALTER TABLE compress ADD smd5 TEXT");
        db.execSQL("ALTER TABLE compress ADD smo TEXT");
        db.execSQL("ALTER TABLE compress ADD cde TEXT");
        db.execSQL("ALTER TABLE compress ADD discoe TEXT");
        db.execSQL("ALTER TABLE compress ADD upTe TEXT");
        db.execSQL("ALTER TABLE compress ADD te TEXT");
	}
	/**
	 * Creates the local cache table and seeds it with the contact info entry.
	 */
	private static void createLocalCacheTable(SQLiteDatabase db){
		// Adds the schema step for version 10 to 11. The seeded value is one string whose entries
		// are separated by '|'. No unique constraint exists on key, so every call adds another
		// 'moreContact' row.
		db.execSQL("CREATE TABLE IF NOT EXISTS localcache(" +
				"_id integer primary key autoincrement, " +
				"key TEXT, value TEXT, updatetime LONG);");
		//contact info
		db.execSQL("INSERT INTO localcache(key,value,updatetime) " +
				"SELECT 'moreContact','"+
				"|官网: http://app.example"+
				"|E-mail: support@app.example"+
				"|示例QQ群(2): 100000002"+
				"|$$$$$$$"+
				"QQ群(1): 100000001(已满)"+
				"|客服电话：13000000000"+
				"', 1359691932000");
	}

	/**
	 * Creates the base tables that have no upgrade step, then applies each versioned step, so a
	 * fresh install ends with the same schema as a database upgraded to 14.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// The composite key allows one row per mac and security pair, so the same mac stored with
		// two security values gives two rows.
		db.execSQL("CREATE TABLE IF NOT EXISTS wifiInfo ( " +
				"mac TEXT, ssid TEXT ," +
				" networkid INTEGER ," +
				" psw TEXT, isShared INTEGER, security INTEGER, wepTxKeyIndex INTEGER, time Long," +
				" PRIMARY KEY (mac,security));");
		// This table keys on fail_id rather than the _id column declared by BaseColumns.
		db.execSQL("CREATE TABLE IF NOT EXISTS wifi_fail (" +
				"fail_id integer primary key autoincrement ,mac TEXT , imsi TEXT ,imei TEXT ,mobileNum TEXT ,ip TEXT," +
				" status INTEGER ,"
				+" createtime Long  , message TEXT "
				+" );");
		//flow statics
		db.execSQL("CREATE TABLE IF NOT EXISTS flow (" +
				"_id integer primary key autoincrement, " +
				"date TEXT, startreceive LONG, starttraffic LONG, " +
				"endreceive LONG, endtraffic LONG, " +
				"totalsaveflow LONG, createtime LONG, updatetime LONG );");
		db.execSQL("CREATE TABLE IF NOT EXISTS bookmark (" +
				"_id integer primary key autoincrement, " +
				"title TEXT, url TEXT, iconPath TEXT, createtime LONG );");
		db.execSQL("CREATE TABLE IF NOT EXISTS history (" +
				"_id integer primary key autoincrement, " +
				"title TEXT, url TEXT, iconPath TEXT, createtime LONG );");
		db.execSQL("CREATE TABLE IF NOT EXISTS urlhistory (" +
				"_id integer primary key autoincrement, " +
				"url TEXT, createtime LONG );");
		// The five seeded bookmarks step createtime down by one, from 1322804716376 to
		// 1322804716372. Sorting by createtime descending therefore returns them in insertion
		// order.
		db.execSQL("INSERT INTO bookmark (title,url,iconPath,createtime) VALUES('腾讯网', 'http://info.3g.qq.com', '', 1322804716376);");
		db.execSQL("INSERT INTO bookmark (title,url,iconPath,createtime) VALUES('新浪微博', 'http://weibo.cn', '', 1322804716375);");
		db.execSQL("INSERT INTO bookmark (title,url,iconPath,createtime) VALUES('淘宝网', 'http://wap.taobao.com', '', 1322804716374);");
		db.execSQL("INSERT INTO bookmark (title,url,iconPath,createtime) VALUES('起点中文网', 'http://qidian.cn/', '', 1322804716373);");
		db.execSQL("INSERT INTO bookmark (title,url,iconPath,createtime) VALUES('优酷', 'http://3g.youku.com', '', 1322804716372);");
		db.execSQL("CREATE TABLE IF NOT EXISTS systemmessage (_id integer primary key autoincrement, " +
				"title TEXT, createtime TEXT, createdate TEXT, sender TEXT, content TEXT, type TEXT, " +
				"messagetype TEXT, readed TEXT, imsi TEXT, flag TEXT );");
		db.execSQL("CREATE TABLE IF NOT EXISTS hasreadsystemmessage (_id integer primary key autoincrement, hasreadmessageflag TEXT );");
		// Unlike the tables above, this table and the next two are created without IF NOT EXISTS,
		// so the statement throws if the table is already present.
		db.execSQL(
				"create table wifisettinginfo("+
				"_id integer primary key autoincrement, "+
				"wifissid text,"+
				"security text,"+
				"autoconnect text,"+
				"autodisconnect text,"+
				"wifihistory text"+
				")");
		db.execSQL(
				"create table wifitimeout("+
				"_id integer primary key autoincrement, "+
				"wifissid text,"+
				"wifitimeouttime text"+
				")");
		db.execSQL(
				"create table disabledlist("+
				"_id integer primary key autoincrement, "+
				"wifissid text, "+
				"security integer"+
				")");
		// The order is required here. createReportTables alters white and compress, which only
		// createWifiTables creates, and the isSha column below needs wifihistory.
		createWifiTables(db);
		createReportTables(db);

		// Same change as the upgrade step from 9 to 10.
		db.execSQL("ALTER TABLE wifihistory ADD isSha INTEGER");
		// The next three calls match the upgrade steps from 10 to 11, 11 to 12, 12 to 13 and 13 to
		// 14, in that order.
		createLocalCacheTable(db);
		db.execSQL("CREATE TABLE IF NOT EXISTS mapsearchhistory (_id integer primary key autoincrement, " +
				"name TEXT, createtime LONG );");
		db.execSQL("CREATE TABLE IF NOT EXISTS checkwlanmessage (_id integer primary key autoincrement, " +
				"title TEXT, createtime TEXT, createdate TEXT, sender TEXT, content TEXT, readed TEXT, ismi TEXT, flag TEXT );");
		db.execSQL("CREATE TABLE IF NOT EXISTS failreset (_id integer primary key autoincrement, " +
				"ssid INTEGER, province TEXT, failtime TEXT );");
	}

	/**
	 * Each block moves oldVersion forward by one, so a single call runs every later block in turn.
	 * For example, oldVersion 10 runs the blocks for 10, 11, 12 and 13 and ends at 14, which
	 * equals newVersion, so nothing is dropped. A starting value below 7 matches no block and
	 * falls through to the final branch.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		//step through migrations from version 7; anything not reaching newVersion is rebuilt
		if(oldVersion == 7){
			// Version 7 to 8: adds the wifi, whitelist, province and compress tables with their
			// seed rows.
			createWifiTables(db);
			oldVersion = 8;
		}
		if(oldVersion == 8){
			// Version 8 to 9: adds reportscriptresult and the extra whitelist and compress
			// columns.
			createReportTables(db);
			oldVersion = 9;
		}
		if(oldVersion == 9){
			db.execSQL("ALTER TABLE wifihistory ADD isSha INTEGER");
			oldVersion = 10;
		}
		if(oldVersion == 10){
			// Version 10 to 11: adds localcache and its single seeded entry.
			createLocalCacheTable(db);
			oldVersion = 11; 
		}
		if(oldVersion == 11){
			db.execSQL("CREATE TABLE IF NOT EXISTS mapsearchhistory (_id integer primary key autoincrement, " +
					"name TEXT, createtime LONG );");
			oldVersion = 12;
		}
		if(oldVersion == 12){
			db.execSQL("CREATE TABLE IF NOT EXISTS checkwlanmessage (_id integer primary key autoincrement, " +
					"title TEXT, createtime TEXT, createdate TEXT, sender TEXT, content TEXT, readed TEXT, ismi TEXT, flag TEXT );");
			oldVersion = 13;
		}
		if(oldVersion == 13){
			db.execSQL("CREATE TABLE IF NOT EXISTS failreset (_id integer primary key autoincrement, " +
					"ssid INTEGER, province TEXT, failtime TEXT );");
			oldVersion = 14;
		}
		// Reached when the chain did not end at newVersion. Seven base tables are dropped, then
		// onCreate rebuilds the schema.
		if(oldVersion != newVersion){
			db.execSQL("DROP TABLE IF EXISTS wifiInfo");
			db.execSQL("DROP TABLE IF EXISTS wifi_fail");
			db.execSQL("DROP TABLE IF EXISTS flow");
			db.execSQL("DROP TABLE IF EXISTS bookmark");
			db.execSQL("DROP TABLE IF EXISTS history");
			db.execSQL("DROP TABLE IF EXISTS urlhistory");
			db.execSQL("DROP TABLE IF EXISTS hasreadsystemmessage");
			onCreate(db);
		}
	}

}
