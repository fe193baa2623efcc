/*
 * Looks up and serialises KeyValue entries of the localcache table through LOCAL_CACHE_URI.
 * fromCursor and toValues hold the column mapping, and the AbstractDao overrides pass it and the
 * table name to the base class. findByKey is the one lookup defined here.
 */
package com.quararex.sdw.joinwi.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.quararex.sdw.joinwi.bin.IntegerHolder;
import com.quararex.sdw.joinwi.bin.KeyValue;
import com.quararex.sdw.joinwi.dao.AbstractDao;
import com.quararex.sdw.joinwi.provider.WifiSQLiteContentProvider;

public final class KeyValueCache extends AbstractDao {
	private Context context;

	public KeyValueCache(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * The caller must have moved the cursor onto a row, and a null cursor yields null.
	 */
	private static KeyValue fromCursor(Cursor cursor) {
		if (cursor == null)
			return null;
		KeyValue bean = new KeyValue();
		// Two setValue overloads are used here: one receives the int _id and one the String
		// "value" column. toValues writes the latter back from getValue2.
		bean.setValue(cursor.getInt(cursor.getColumnIndex("_id")));
		bean.setKey(cursor.getString(cursor.getColumnIndex("key")));
		bean.setValue(cursor.getString(cursor.getColumnIndex("value")));
		bean.setUpdateTime(cursor.getLong(cursor
				.getColumnIndex("updatetime")));
		return bean;
	}

	/**
	 * _id is left out, so the database assigns it on insert.
	 */
	private static ContentValues toValues(KeyValue bean) {
		ContentValues values = new ContentValues();
		values.put("key", bean.getKey());
		values.put("value", bean.getValue2());
		values.put("updatetime", bean.getUpdateTime());
		return values;
	}

	@Override
	protected IntegerHolder cursorToBean(Cursor cursor) {
		return fromCursor(cursor);
	}

	@Override
	public String getTableName() {
		return "localcache";
	}

	public KeyValue findByKey(String key) {
		Cursor cursor;
		ContentResolver resolver = context.getContentResolver();
		KeyValue bean = null;
		String where = "key=?  ";
		cursor = resolver.query(WifiSQLiteContentProvider.LOCAL_CACHE_URI,
				null, where, new String[] { String.valueOf(key) }, null);
		// Only the first row with the given key is read, so duplicate keys resolve to whichever
		// row the provider returns first. No match gives null.
		if (cursor.moveToFirst()) {
			bean = fromCursor(cursor);
		}
		cursor.close();
		return bean;
	}

    @Override
    public ContentValues toContentValues(IntegerHolder bean) {
        KeyValue item = (KeyValue) bean;
        return toValues(item);
    }
}
