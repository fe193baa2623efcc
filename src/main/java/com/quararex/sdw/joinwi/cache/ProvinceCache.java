/*
 * Exposes the province table as PortalInfo beans: the province name goes to name, the integer code
 * to level, and the cm, cu and cn columns to url, icon and summary. The mapping lives directly in
 * the two AbstractDao overrides, and getAll reads every row through PROVINCE_URI.
 */
package com.quararex.sdw.joinwi.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.quararex.sdw.joinwi.bin.IntegerHolder;
import com.quararex.sdw.joinwi.bin.PortalInfo;
import com.quararex.sdw.joinwi.dao.AbstractDao;
import com.quararex.sdw.joinwi.provider.WifiSQLiteContentProvider;

import java.util.List;

public final class ProvinceCache extends AbstractDao {

	private Context context;
	public ProvinceCache(Context context) {
		super(context);
		this.context = context;
	}
	/**
	 * Convert a {@link Cursor} row to a province entry
	 * @param cursor the cursor
	 * @return the province entry, or null if the cursor is null
	 */
	@Override
	protected IntegerHolder cursorToBean(Cursor cursor) {
		if(cursor==null) return null;
		PortalInfo bean = new PortalInfo();
		bean.setValue(cursor.getInt(cursor.getColumnIndex("_id")));
		bean.setName(cursor.getString(cursor.getColumnIndex("province")));
		bean.setLevel(cursor.getInt(cursor.getColumnIndex("code")));
		bean.setUrl(cursor.getString(cursor.getColumnIndex("cm")));
		bean.setIcon(cursor.getString(cursor.getColumnIndex("cu")));
		bean.setSummary(cursor.getString(cursor.getColumnIndex("cn")));
		return bean;
	}
	
	/**
	 * Convert a province entry to ContentValues
	 * @param beanin the province entry
	 * @return values
	 */
	@Override
	public ContentValues toContentValues(IntegerHolder beanin) {
		// Any other IntegerHolder type fails this cast with a ClassCastException. _id is not
		// written, so the database assigns it.
		PortalInfo bean = (PortalInfo) beanin;
		ContentValues values = new ContentValues();
		values.put("province", bean.getName());
		values.put("code", bean.getLevel());
		values.put("cm", bean.getUrl());
		values.put("cu", bean.getIcon());
		values.put("cn", bean.getSummary());
		return values;
	}
	
	@Override
	public String getTableName() {
		return "province";
	}
	
	public List<PortalInfo> getAll(){
		ContentResolver resolver = context.getContentResolver();
		// With no selection or sort order, every row is returned in whatever order the provider
		// yields.
		Cursor cursor = resolver.query(WifiSQLiteContentProvider.PROVINCE_URI, null, null, null, null);
        List<PortalInfo> list;
        list = (List<PortalInfo>) cursorToList(cursor);
        cursor.close();
		return list;
	}
}
