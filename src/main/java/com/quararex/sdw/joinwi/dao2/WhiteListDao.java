/*
 * Keeps script configuration for each SSID in the white table, converting between rows and
 * ScriptConfig beans and storing booleans as 1 and 0. The lookups open a readable database, read
 * at most one row through fromCursor, then close the cursor and the database. updateValidity
 * instead builds an update statement and hands it to execSql.
 */
package com.quararex.sdw.joinwi.dao2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quararex.sdw.joinwi.bin.IntegerHolder;
import com.quararex.sdw.joinwi.bin.ScriptConfig;
import com.quararex.sdw.joinwi.dao.AbstractDao;

public final class WhiteListDao extends AbstractDao {
	
	public WhiteListDao(Context context) {
		super(context);
	}

	/**
	 * A null cursor gives null. The three is* flags read as true only for the stored value 1, so
	 * any other integer reads back as false.
	 */
	private static ScriptConfig fromCursor(Cursor cursor) {
		if (cursor == null)
			return null;
		ScriptConfig accessPoint = new ScriptConfig();
		accessPoint.setValue(Integer.valueOf(cursor.getInt(cursor.getColumnIndex("_id"))));
		accessPoint.setSsid(cursor.getString(cursor.getColumnIndex("ssid")));
		accessPoint.setProvince(cursor.getString(cursor.getColumnIndex("province")));
		accessPoint.setCity(cursor.getString(cursor.getColumnIndex("city")));
		accessPoint.setScriptUrl(cursor.getString(cursor.getColumnIndex("scriptURL")));
		accessPoint.setScriptMd5Code(cursor.getString(cursor.getColumnIndex("scriptMD5Code")));
		accessPoint.setDescription(cursor.getString(cursor.getColumnIndex("description")));
		accessPoint.setRedirectUrl(cursor.getString(cursor.getColumnIndex("redirectuRL")));
		accessPoint.setScriptType(cursor.getInt(cursor.getColumnIndex("scriptType")));
		accessPoint.setUpdateTime(cursor.getLong(cursor.getColumnIndex("updateTime")));
		accessPoint.setDownloadItem(cursor.getInt(cursor.getColumnIndex("isdownloaditem")) == 1);
		accessPoint.setDownloadScript(cursor.getInt(cursor.getColumnIndex("isdownloadscript"))== 1);
		accessPoint.setValidScript(cursor.getInt(cursor.getColumnIndex("isvalidscript"))== 1);
		accessPoint.setSdCardPath(cursor.getString(cursor.getColumnIndex("sdcardpath")));
		accessPoint.setNeedCollect(cursor.getInt(cursor.getColumnIndex("NeedCollect")));
		accessPoint.setEnabled(cursor.getInt(cursor.getColumnIndex("isEnabled")));
		accessPoint.setScriptFilterList(cursor.getString(cursor.getColumnIndex("filter")));
		
		return accessPoint;
	}

	@Override
	public final ContentValues toContentValues(IntegerHolder bean) {
		ScriptConfig wifi = (ScriptConfig) bean;
		ContentValues values = new ContentValues();
		values.put("ssid", wifi.getSsid());
		values.put("province", wifi.getProvince());
		values.put("city", wifi.getCity());
		values.put("scriptURL", wifi.getScriptUrl());
		values.put("description", wifi.getDescription());
		values.put("redirectuRL", wifi.getRedirectUrl());
		values.put("scriptMD5Code", wifi.getScriptMd5Code());
		values.put("scriptType", wifi.getScriptType());
		values.put("updateTime", wifi.getUpdateTime());
		// Booleans are written as 1 or 0 to match the == 1 checks in fromCursor.
		values.put("isdownloaditem", wifi.isDownloadItem() ? 1 : 0);
		values.put("isdownloadscript", wifi.isDownloadScript() ? 1 : 0);
		values.put("isvalidscript", wifi.isValidScript() ? 1 :0);
		values.put("sdcardpath", wifi.getSdCardPath());
		values.put("NeedCollect", wifi.getNeedCollect());
		values.put("isEnabled", wifi.getEnabled());
		values.put("filter", wifi.getScriptFilterList());
		
		return values;
	}

	@Override
	protected final IntegerHolder cursorToBean(Cursor cursor) {
		return fromCursor(cursor);
	}

	/**
	 * Returns the first row that matches both ssid and province, or null. A null argument becomes
	 * the text "null" through String.valueOf and is matched as that literal.
	 */
	public final ScriptConfig findBySsidAndProvince(String ssid, String province) {
		SQLiteDatabase dds = getReadableDatabase();
		Cursor c = dds.rawQuery("select * from white where ssid=? and province=?",
				new String[] { String.valueOf(ssid), String.valueOf(province) });
		ScriptConfig pii = null;
		if (c.moveToFirst()) {
			pii = fromCursor(c);
		}
		c.close();
		dds.close();
		return pii;
	}

	@Override
	public final String getTableName() {
		return "white";
	}
	
	/**
	 * Marks the script valid or invalid for every row with this SSID, and always sets the two
	 * flags to opposite values. When isValid is true, isvalidscript becomes 1 and isdownloadscript
	 * 0; when it is false, isvalidscript becomes 0 and isdownloadscript 1.
	 */
	public final void updateValidity(String ssid, boolean isValid) {
		StringBuffer sb = new StringBuffer();
		sb.append("update white set ");
		sb.append("isvalidscript=");
		sb.append(isValid ? 1 : 0);
		sb.append(", ");
		sb.append("isdownloadscript=");
		sb.append(isValid ? 0 : 1);
		// A null ssid appends the text null, so the clause becomes where ssid='null'.
		sb.append(" where ssid='");
		// quotes are doubled so the SSID stays a single SQL literal
		sb.append(ssid == null ? null : ssid.replace("'", "''"));
		sb.append("'");
		execSql(sb.toString());
	}
	
	/**
	 * Takes the last row of a select that has no ORDER BY, so "last" means the last row in the
	 * order SQLite returns them, not the newest by any field. It returns null when the table is
	 * empty.
	 */
	public final ScriptConfig getLast(){
		SQLiteDatabase dds = getReadableDatabase();
		Cursor c = dds.rawQuery("select * from white" , null);
		ScriptConfig pii = null;
		if (c.moveToLast()) {
			pii = fromCursor(c);
		}
		// The bean has already been filled by fromCursor, so closing the cursor and database here
		// is done only after the read.
		c.close();
		dds.close();
		return pii;
	}

}
