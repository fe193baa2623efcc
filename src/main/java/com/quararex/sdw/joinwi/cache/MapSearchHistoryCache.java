/*
 * Keeps a search history in the mapsearchhistory table, one SessionInfo per entry, with name held
 * in the sessionId field and createtime in the expireTime field. Each insert is followed by
 * onDataChanged, which trims the table so that at most 50 rows survive, and getAll reads back
 * those same newest 50. Most calls go through MAP_SEARCH_HISTORY_URI, but findByName opens a
 * readable database from the base class and runs a raw query instead.
 */
package com.quararex.sdw.joinwi.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quararex.sdw.joinwi.bin.IntegerHolder;
import com.quararex.sdw.joinwi.bin.SessionInfo;
import com.quararex.sdw.joinwi.dao.AbstractDao;
import com.quararex.sdw.joinwi.provider.WifiSQLiteContentProvider;

import java.util.List;

public final class MapSearchHistoryCache extends AbstractDao {

	private Context context;
	
	public MapSearchHistoryCache(Context context) {
		super(context);
		this.context = context;
	}

	private static SessionInfo fromCursor(Cursor cursor){
		if(cursor==null) return null;
		SessionInfo bean = new SessionInfo();
		bean.setValue(cursor.getInt(cursor.getColumnIndex("_id")));
		bean.setSessionId(cursor.getString(cursor.getColumnIndex("name")));
		bean.setExpireTime(cursor.getLong(cursor.getColumnIndex("createtime")));
		return bean;
	}
	
	private static ContentValues toValues(SessionInfo bean){
		ContentValues values = new ContentValues();
		values.put("name", bean.getSessionId());
		values.put("createtime", bean.getExpireTime());
		return values;
	}
	
	@Override
	public ContentValues toContentValues(IntegerHolder bean) {
		return toValues((SessionInfo) bean);
	}
	
	@Override
	protected IntegerHolder cursorToBean(Cursor cursor) {
		return fromCursor(cursor);
	}
	
	@Override
	public String getTableName() {
		return "mapsearchhistory";
	}
	
	public void insert(SessionInfo bean){
		context.getContentResolver().insert(WifiSQLiteContentProvider.MAP_SEARCH_HISTORY_URI, toValues(bean));
		// Pruning runs after the insert, so a 51st entry pushes out the row with the smallest
		// createtime.
		onDataChanged();
	}
	
	/**
	 * Keeps only the 50 newest entries.
	 */
	@Override
	protected void onDataChanged() {
		// The subquery names the table literally, so it must stay in step with getTableName.
		context.getContentResolver().delete(WifiSQLiteContentProvider.MAP_SEARCH_HISTORY_URI, "_id not in (select _id from mapsearchhistory order by createtime desc limit 0,50)", null);
	}
	
	public SessionInfo findByName(String name){
		StringBuilder sb;
		SQLiteDatabase db;
		Cursor cursor;
		SessionInfo bean = null;
		
		// This lookup bypasses the content provider. The name is bound as a parameter, and only
		// the first match is returned, or null when there is none.
		sb = new StringBuilder();
		sb.append("select * from ").append(getTableName()).append(" where ")
		  .append("name").append("=?");
		db = getReadableDatabase();
		cursor = db.rawQuery(sb.toString(), new String[] { String.valueOf(name) });
		if(cursor.moveToFirst()){
			bean = fromCursor(cursor);
		}
		cursor.close();
		db.close();
		
		return bean;
	}

    @Override
    public void save(IntegerHolder bean) {
        insert((SessionInfo) bean);
    }

    /**
	 * Get the newest map search history entries from cache<br/>
	 * limited by 50
	 * @return a list of map search history entries
	 */
	public List<SessionInfo> getAll(){
		List<SessionInfo> list;
		ContentResolver resolver = context.getContentResolver();
		// The limit is appended to the sort order, so at most 50 entries come back, newest
		// createtime first.
		Cursor cursor = resolver.query(WifiSQLiteContentProvider.MAP_SEARCH_HISTORY_URI, null, null, null, "createtime desc  limit 0 , 50");
        list = (List<SessionInfo>) cursorToList(cursor);
        cursor.close();
		return list;
	}

	/**
	 * Every row whose name matches is rewritten, including its createtime, which changes that
	 * row's place in getAll and in pruning.
	 */
	public void update(SessionInfo info) {
		ContentResolver resolver = context.getContentResolver();
		String where = "name=? ";
		resolver.update(WifiSQLiteContentProvider.MAP_SEARCH_HISTORY_URI, toValues(info), where, new String[] { String.valueOf(info.getSessionId()) });
	
	}

}
