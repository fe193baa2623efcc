/*
 * Writes WifiStats beans to the reportscriptresult table through REPORT_SCRIPT_RESULT_URI and
 * rebuilds them from cursor rows, with no encryption. cursorToBean and toContentValues share one
 * column mapping in which most bean fields land in columns with unrelated names, for example
 * lastError in scriptMd5, averageSignal in lat and maxSignal in lng. On top of the AbstractDao
 * hooks, the class adds only insert.
 */
package com.quararex.sdw.joinwi.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.quararex.sdw.joinwi.bin.IntegerHolder;
import com.quararex.sdw.joinwi.bin.WifiStats;
import com.quararex.sdw.joinwi.dao.AbstractDao;
import com.quararex.sdw.joinwi.provider.WifiSQLiteContentProvider;

/**
 * @ClassName: ScriptResultDao
 * @Description: 脚本执行结果上报表 数据访问层
 * 
 *
 */
public final class ScriptResultDao extends AbstractDao {
	
    /** Context */
    private Context context;
	
	public ScriptResultDao(Context context) {
		super(context);
		this.context = context;
	}
	
	@Override
	public void save(IntegerHolder obj) {
		// Any IntegerHolder that is not a WifiStats throws ClassCastException at this cast.
		insert((WifiStats)obj);
	}
	
	/**
	 * @param obj
	 */
	public void insert(WifiStats obj) {
		context.getContentResolver().insert(
				WifiSQLiteContentProvider.REPORT_SCRIPT_RESULT_URI,
				  toContentValues(obj));
	}

	@Override
	public String getTableName() {
		return "reportscriptresult";
	}

	/* (non-Javadoc)
	 * @see com.quararex.sdw.joinwi.dao.AbstractDao#cursorToBean(android.database.Cursor)
	 */
	@Override
	protected IntegerHolder cursorToBean(Cursor cursor) {
		// A null cursor gives null; otherwise the current row is decoded, so the cursor must
		// already be positioned on a row.
		if (cursor == null)
			return null;
		WifiStats e = new  WifiStats();
		e.setValue(cursor.getInt(cursor.getColumnIndex("_id")));
		e.setBssid(cursor.getString(cursor.getColumnIndex("mac")));
		e.setSsid(cursor.getString(cursor.getColumnIndex("ssid")));
		e.setScanCount(cursor.getInt(cursor.getColumnIndex("encryption")));
		e.setConnectCount(cursor.getInt(cursor.getColumnIndex("level")));
		e.setLastError(cursor.getString(cursor.getColumnIndex("scriptMd5")));
		e.setRetryCount(cursor.getInt(cursor.getColumnIndex("scriptModule")));
		e.setFailureCount(cursor.getInt(cursor.getColumnIndex("reporttype")));
		e.setLastConnectTime(cursor.getLong(cursor.getColumnIndex("createtime")));
		e.setAverageSignal(cursor.getDouble(cursor.getColumnIndex("lat")));
		e.setMaxSignal(cursor.getDouble(cursor.getColumnIndex("lng")));
		e.setTotalCount(cursor.getInt(cursor.getColumnIndex("coordinate")));
		return e;
	}

	/* (non-Javadoc)
	 * @see com.quararex.sdw.joinwi.dao.AbstractDao#toContentValues(com.quararex.sdw.joinwi.bin.IntegerHolder)
	 */
	@Override
	public ContentValues toContentValues(IntegerHolder obj) {
		// Every field written here is read back from the same column by cursorToBean; _id is not
		// written, so the insert does not set it.
		WifiStats bean = (WifiStats)obj;
		ContentValues values = new ContentValues();
		values.put("mac", bean.getBssid());
		values.put("ssid", bean.getSsid());
		values.put("encryption", bean.getScanCount());
		values.put("level", bean.getConnectCount());
		values.put("scriptMd5", bean.getLastError());
		values.put("scriptModule", bean.getRetryCount());
		values.put("lat", bean.getAverageSignal());
		values.put("lng", bean.getMaxSignal());
		values.put("reporttype", bean.getFailureCount());
		values.put("createtime", bean.getLastConnectTime());
		values.put("coordinate", bean.getTotalCount());
		return values;
	}
	
	
}
