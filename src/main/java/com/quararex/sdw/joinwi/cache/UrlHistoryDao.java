/*
 * Records requested URLs with their request time in the urlhistory table via URL_HISTORY_URI,
 * using only the url and createtime columns. Inserts go through addUrl, to which the base-class
 * save is routed, and getAllUrls reads the rows back as plain URL strings. No cap or trimming
 * applies, so rows accumulate until deleteAll clears them.
 */
package com.quararex.sdw.joinwi.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.quararex.sdw.joinwi.bin.IntegerHolder;
import com.quararex.sdw.joinwi.bin.RequestUrlRecord;
import com.quararex.sdw.joinwi.dao.AbstractDao;
import com.quararex.sdw.joinwi.provider.WifiSQLiteContentProvider;

import java.util.ArrayList;
import java.util.List;

public final class UrlHistoryDao extends AbstractDao<RequestUrlRecord> {
	private Context context;

	public UrlHistoryDao(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 将RequestUrlRecord对象转换ContentValues
	 */
	private static ContentValues toContentValues(RequestUrlRecord record) {
		ContentValues values = new ContentValues();
		values.put("url", record.getRequestUrl());
		values.put("createtime",
				record.getRequestTime());
		return values;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.quararex.sdw.joinwi.dao.AbstractDao#toContentValues(com.quararex.sdw.joinwi
	 * .bin.IntegerHolder)
	 */
	@Override
	public ContentValues toContentValues(IntegerHolder obj) {
		return toContentValues((RequestUrlRecord) obj);
	}

	@Override
	protected IntegerHolder cursorToBean(Cursor cursor) {
		// Reads only _id, url and createtime, mirroring the two columns toContentValues writes
		// plus the row id.
		RequestUrlRecord v = null;
		if (cursor == null) {
			return v;
		} else {
			v = new RequestUrlRecord();
		}
		v.setValue(cursor.getInt(cursor
				.getColumnIndex("_id")));
		v.setRequestUrl(cursor.getString(cursor
				.getColumnIndex("url")));
		v.setRequestTime(cursor.getLong(cursor
				.getColumnIndex("createtime")));
		return v;
	}

	@Override
	public String getTableName() {
		return "urlhistory";
	}

	public void addUrl(RequestUrlRecord requestUrl) {
		context.getContentResolver().insert(
				WifiSQLiteContentProvider.URL_HISTORY_URI,
				toContentValues(requestUrl));
	}

	@Override
	public void save(IntegerHolder obj) {
		addUrl((RequestUrlRecord) obj);
	}

	@Override
	public void deleteAll() {
		context.getContentResolver().delete(WifiSQLiteContentProvider.URL_HISTORY_URI, null, null);
	}
	
	public List<String> getAllUrls(){
		ContentResolver resolver = context.getContentResolver();
		// The limit is appended to the selection rather than the sort order; with no sort order
		// given, rows come back in whatever order the provider returns.
		String where = " 1 = 1" + " limit " + 0 + " , " + Integer.MAX_VALUE;
		Cursor cursor = resolver.query(WifiSQLiteContentProvider.URL_HISTORY_URI, null, where, null, null);
		List<RequestUrlRecord> result = cursorToList(cursor);
		cursor.close();
		List<String> records = new ArrayList<String>();
		// Returns an empty list, never null, when there are no rows or the base class returned
		// null.
		if(result == null || result.size() <= 0 ){
			return records;
		}
		for(RequestUrlRecord r : result){
			records.add(r.getRequestUrl());
		}
		return records;
	}
}
