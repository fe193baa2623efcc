/*
 * Maps WifiStats beans to rows of the reportscriptresult table through column names that differ
 * from the field names. For example, scan count goes in encryption, connect count in level, last
 * error in scriptMd5 and retry count in scriptModule. Average and maximum signal go in lat and
 * lng, and total count in coordinate. cursorToBean and toContentValues hold the same mapping in
 * both directions. findAll reads the whole table with a readable database and closes the cursor
 * and database before handing back the list.
 */
package com.quararex.sdw.joinwi.dao2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quararex.sdw.joinwi.bin.IntegerHolder;
import com.quararex.sdw.joinwi.bin.WifiStats;
import com.quararex.sdw.joinwi.dao.AbstractDao;

import java.util.List;

public final class ReportScriptResultDao extends AbstractDao {

    public ReportScriptResultDao(Context context) {
        super(context);
    }

    @Override
    protected IntegerHolder cursorToBean(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        WifiStats bean = new WifiStats();
        bean.setValue(Integer.valueOf(cursor.getInt(cursor
                .getColumnIndex("_id"))));
        // Here bssid maps to the mac column and ssid to ssid, the reverse of the ReportConnectDao
        // mapping.
        bean.setBssid(cursor.getString(cursor.getColumnIndex("mac")));
        bean.setSsid(cursor.getString(cursor.getColumnIndex("ssid")));
        bean.setScanCount(cursor.getInt(cursor.getColumnIndex("encryption")));
        bean.setConnectCount(cursor.getInt(cursor.getColumnIndex("level")));
        // The last error text sits in scriptMd5 and the retry count in scriptModule.
        bean.setLastError(cursor.getString(cursor.getColumnIndex("scriptMd5")));
        bean.setRetryCount(cursor.getInt(cursor.getColumnIndex("scriptModule")));
        bean.setFailureCount(cursor.getInt(cursor.getColumnIndex("reporttype")));
        bean.setLastConnectTime(cursor.getLong(cursor
                .getColumnIndex("createtime")));
        // The doubles for average and maximum signal come from the lat and lng columns.
        bean.setAverageSignal(cursor.getDouble(cursor.getColumnIndex("lat")));
        bean.setMaxSignal(cursor.getDouble(cursor.getColumnIndex("lng")));
        bean.setTotalCount(cursor.getInt(cursor.getColumnIndex("coordinate")));
        return bean;
    }

    @Override
    public ContentValues toContentValues(IntegerHolder UserLog) {
        WifiStats wifiStats = (WifiStats) UserLog;
        ContentValues values = new ContentValues();
        values.put("mac", wifiStats.getBssid());
        values.put("ssid", wifiStats.getSsid());
        values.put("encryption", wifiStats.getScanCount());
        values.put("level", wifiStats.getConnectCount());
        values.put("scriptMd5", wifiStats.getLastError());
        values.put("scriptModule", wifiStats.getRetryCount());

        values.put("lat", wifiStats.getAverageSignal());
        values.put("lng", wifiStats.getMaxSignal());
        values.put("reporttype", wifiStats.getFailureCount());
        values.put("createtime", wifiStats.getLastConnectTime());
        values.put("coordinate", wifiStats.getTotalCount());
        return values;
    }

    @Override
    public String getTableName() {
        return "reportscriptresult";
    }

    @Override
    public List findAll() {
        String sql = "select * from " + getTableName();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        List list = cursorToList(cursor);
        cursor.close();
        db.close();
        return list;
    }

}
