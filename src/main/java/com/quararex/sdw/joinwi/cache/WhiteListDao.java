/*
 * Reads and writes ScriptConfig beans in the white table through WHITE_URI, with no encryption.
 * toContentValues and readEntry share one column mapping: the three boolean flags are stored as 1
 * or 0, and on reading only 1 counts as true. findBySdcardPath and findBySsidAndProvince each
 * return the first matching row or null, and both use the same static readEntry that cursorToBean
 * uses.
 */
package com.quararex.sdw.joinwi.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.quararex.sdw.joinwi.bin.IntegerHolder;
import com.quararex.sdw.joinwi.bin.ScriptConfig;
import com.quararex.sdw.joinwi.dao.AbstractDao;
import com.quararex.sdw.joinwi.provider.WifiSQLiteContentProvider;

/**
 * @ClassName: WhiteListDao
 * @Description: 白名单 数据访问层
 * 
 *
 */
public final class WhiteListDao extends AbstractDao {

    /** Context */
    private Context context;
    
	/**
	 * @param context
	 */
	public WhiteListDao(Context context) {
		super(context);
		this.context = context;
	}

	/* (non-Javadoc)
	 * @see com.quararex.sdw.joinwi.dao.AbstractDao#toContentValues(com.quararex.sdw.joinwi.bin.IntegerHolder)
	 */
	@Override
	public ContentValues toContentValues(IntegerHolder obj) {
		// Any IntegerHolder that is not a ScriptConfig throws ClassCastException at this cast.
		ScriptConfig bean = (ScriptConfig)obj;
		ContentValues values = new ContentValues();
		values.put("ssid", bean.getSsid());
		values.put("province", bean.getProvince());
		values.put("city", bean.getCity());
		values.put("scriptURL", bean.getScriptUrl());
		values.put("description", bean.getDescription());
		values.put("redirectuRL", bean.getRedirectUrl());
		values.put("scriptMD5Code", bean.getScriptMd5Code());
		values.put("scriptType", bean.getScriptType());
		values.put("updateTime", bean.getUpdateTime());
		// Booleans are stored as the integers 1 and 0, which readEntry compares against 1 when it
		// reads them back.
		values.put("isdownloaditem", bean.isDownloadItem() ?1 :0);
		values.put("isdownloadscript", bean.isDownloadScript() ?1 :0);
		values.put("isvalidscript", bean.isValidScript() ? 1 : 0);
		values.put("sdcardpath", bean.getSdCardPath());
		// NeedCollect and isEnabled pass through as the bean's own values; readEntry reads them
		// back with getInt.
		values.put("NeedCollect", bean.getNeedCollect());
		values.put("isEnabled", bean.getEnabled());
		values.put("filter", bean.getScriptFilterList());
		return values;
	}

	/* (non-Javadoc)
	 * @see com.quararex.sdw.joinwi.dao.AbstractDao#getTableName()
	 */
	@Override
	public String getTableName() {
		return "white";
	}

	/* (non-Javadoc)
	 * @see com.quararex.sdw.joinwi.dao.AbstractDao#cursorToBean(android.database.Cursor)
	 */
	@Override
	protected IntegerHolder cursorToBean(Cursor cursor) {
		return readEntry(cursor);
	}

	/**
	 * Returns null for a null cursor; otherwise it decodes the current row, so the cursor must
	 * already be on a row.
	 */
	private static  ScriptConfig readEntry(Cursor cursor) {
		if (cursor == null)
			return null;
		ScriptConfig e = new ScriptConfig();
		e.setValue(cursor.getInt(cursor.getColumnIndex("_id")));
		e.setSsid(cursor.getString(cursor.getColumnIndex("ssid")));
		e.setProvince(cursor.getString(cursor.getColumnIndex("province")));
		e.setCity(cursor.getString(cursor.getColumnIndex("city")));
		e.setScriptUrl(cursor.getString(cursor.getColumnIndex("scriptURL")));
		e.setScriptMd5Code(cursor.getString(cursor.getColumnIndex("scriptMD5Code")));
		e.setDescription(cursor.getString(cursor.getColumnIndex("description")));
		e.setRedirectUrl(cursor.getString(cursor.getColumnIndex("redirectuRL")));
		e.setScriptType((cursor.getInt(cursor.getColumnIndex("scriptType"))));
		e.setUpdateTime((cursor.getLong(cursor.getColumnIndex("updateTime"))));
		// Only exactly 1 reads as true, so any other stored number, such as 2, becomes false.
		e.setDownloadItem(cursor.getInt(cursor.getColumnIndex("isdownloaditem")) ==1 ? true :false);
		e.setDownloadScript(cursor.getInt(cursor.getColumnIndex("isdownloadscript")) ==1 ? true :false);
		e.setValidScript(cursor.getInt(cursor.getColumnIndex("isvalidscript")) ==1 ? true :false);
		e.setSdCardPath(cursor.getString(cursor.getColumnIndex("sdcardpath")));
		e.setNeedCollect((cursor.getInt(cursor.getColumnIndex("NeedCollect"))));
		e.setEnabled((cursor.getInt(cursor.getColumnIndex("isEnabled"))));
		e.setScriptFilterList(cursor.getString(cursor.getColumnIndex("filter")));
		return e;
	}

	/**
	 * @param sdcardpath
	 * @return
	 */
	public ScriptConfig findBySdcardPath(String sdcardpath) {
		ScriptConfig sc = null;
		ContentResolver cr = context.getContentResolver();
		// The clause is "sdcardpath=? ", so the match is on the exact path text.
		String selection = 
			new StringBuilder()
			.append("sdcardpath")
			.append('=')
			.append('?')
			.append(' ')
			.toString();
		// A null path is bound as the text "null".
		String[] selectionArgs = {String.valueOf(sdcardpath)};
		Cursor cur = cr.query(WifiSQLiteContentProvider.WHITE_URI, null, selection, selectionArgs, null);
		// With several matches only the first is returned; with none the result stays null.
		if(cur.moveToFirst()){
			sc = WhiteListDao.readEntry(cur);
		}
		cur.close();
		return sc;
	}

	/**
	 * @param ssid
	 * @param province
	 * @return
	 */
	public ScriptConfig findBySsidAndProvince(String ssid, String province) {
		ScriptConfig sc = null;
		ContentResolver cr = context.getContentResolver();
		// Builds "ssid=? and province=?", and the argument array below must list its values in
		// that same order.
		String selection = 
			new StringBuilder()
			.append("ssid")
			.append('=')
			.append('?')
			.append(' ')
			.append("and")
			.append(' ')
			.append("province")
			.append('=')
			.append('?')
			.toString();
		String[] selectionArgs = {String.valueOf(ssid), String.valueOf(province)};
		Cursor cur = cr.query(WifiSQLiteContentProvider.WHITE_URI, null, selection, selectionArgs, null);
		// Only the first row matching both ssid and province is returned, or null when none does.
		if(cur.moveToFirst()){
			sc = WhiteListDao.readEntry(cur);
		}
		cur.close();
		return sc;
	}


}
