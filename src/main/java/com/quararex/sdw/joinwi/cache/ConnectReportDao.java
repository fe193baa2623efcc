/*
 * Maps LocationStats beans to rows of the reportconnect table at REPORT_CONNECT_URI and back,
 * storing the values as plain columns with no encryption. toContentValues and readEntry use the
 * same field-to-column pairs, and many of these cross names: the bean's ssid goes to mac, bssid
 * goes to ssid, and counts, time and visit data go to encryption, capabilities, coordinate and
 * reporttype. Reads go through the static readEntry, which cursorToBean and findByMacAndSsid
 * share.
 */
package com.quararex.sdw.joinwi.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.quararex.sdw.joinwi.bin.IntegerHolder;
import com.quararex.sdw.joinwi.bin.LocationStats;
import com.quararex.sdw.joinwi.dao.AbstractDao;
import com.quararex.sdw.joinwi.provider.WifiSQLiteContentProvider;

/**
 * @ClassName: ConnectReportDao
 * @Description: 连接上报表 数据访问层
 * 
 *
 */
public final class ConnectReportDao extends AbstractDao {

    /** Context */
	private Context context;
	
	public ConnectReportDao(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void save(IntegerHolder obj) {
		// Any IntegerHolder that is not a LocationStats throws ClassCastException at this cast.
		LocationStats lc = (LocationStats)obj;
		insert(lc);
	}
	
	/**
	 * @param obj
	 */
	public void insert(LocationStats obj) {
		context.getContentResolver().insert(
				WifiSQLiteContentProvider.REPORT_CONNECT_URI,
				  toContentValues(obj));
	}

	@Override
	public String getTableName() {
		return "reportconnect";
	}

	@Override
	protected IntegerHolder cursorToBean(Cursor cursor) {
		return readEntry(cursor);
	}

	@Override
	public ContentValues toContentValues(IntegerHolder obj) {
		LocationStats bean = (LocationStats)obj;
		ContentValues values = new ContentValues();
		// Column names do not follow field names, and readEntry reads back exactly these pairs, so
		// a change here must be mirrored there.
		values.put("mac", bean.getSsid());
		values.put("ssid", bean.getBssid());
		values.put("encryption", bean.getStartCount());
		values.put("capabilities", bean.getEndCount());
		values.put("lat", bean.getStartLatitude());
		values.put("lng", bean.getStartLongitude());
		values.put("coordinate", bean.getStayTime());
		values.put("reporttype", bean.getVisitCount());
		values.put("description", bean.getNote());
		values.put("createtime", bean.getFirstSeen());
		return values;
	}
	
	/**
	 * Returns null for a null cursor; otherwise it decodes the row the cursor is currently on.
	 */
	private static  LocationStats readEntry(Cursor cursor) {
		if (cursor == null)
			return null;
		LocationStats e = new LocationStats();
		e.setValue(cursor.getInt(cursor.getColumnIndex("_id")));
		e.setSsid(cursor.getString(cursor.getColumnIndex("mac")));
		e.setBssid(cursor.getString(cursor.getColumnIndex("ssid")));
		e.setStartCount(cursor.getInt(cursor.getColumnIndex("encryption")));
		e.setEndCount(cursor.getInt(cursor.getColumnIndex("capabilities")));
		e.setStartLatitude(cursor.getDouble(cursor.getColumnIndex("lat")));
		e.setStartLongitude(cursor.getDouble(cursor.getColumnIndex("lng")));
		e.setStayTime(cursor.getInt(cursor.getColumnIndex("coordinate")));
		e.setVisitCount(cursor.getInt(cursor.getColumnIndex("reporttype")));
		e.setNote(cursor.getString(cursor.getColumnIndex("description")));
		e.setFirstSeen(cursor.getLong(cursor.getColumnIndex("createtime")));
		return e;
	}
	
	/**
	 * @param mac
	 * @param ssid
	 * @return
	 */
	public LocationStats findByMacAndSsid(String mac, String ssid) {
		LocationStats lc = null;
		ContentResolver cr = context.getContentResolver();
		// The clause is "ssid=?  and mac=?"; going by the mapping, the ssid column holds the
		// bean's bssid and the mac column holds its ssid.
		String selection = new StringBuilder().append("ssid").append('=').append('?')
				.append(' ').append(' ')
				.append("and").append(' ')
				.append("mac").append('=').append('?').toString();
		// The order follows the placeholders, ssid first and then mac; a null argument becomes the
		// text "null".
		String[] selectionArgs = {String.valueOf(ssid), String.valueOf(mac)};
		Cursor cur = cr.query(WifiSQLiteContentProvider.REPORT_CONNECT_URI, null, selection, selectionArgs, null);
		// Only the first matching row is returned, or null when no row matches.
		if(cur.moveToFirst()){
			lc = ConnectReportDao.readEntry(cur);
		}
		cur.close();
		return lc;
	}


}
