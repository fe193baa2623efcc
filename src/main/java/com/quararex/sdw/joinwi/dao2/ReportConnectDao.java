/*
 * Maps LocationStats beans to rows of the reportconnect table, whose column names do not match the
 * bean's fields. The bean's ssid goes to mac, bssid to ssid, start and end counts to encryption
 * and capabilities, stay time to coordinate and visit count to reporttype. cursorToBean and
 * toContentValues mirror this mapping exactly, so a field changed in one must change in the other.
 * findAll reads the whole table through a readable database and closes both the cursor and the
 * database before returning the list.
 */
package com.quararex.sdw.joinwi.dao2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quararex.sdw.joinwi.bin.IntegerHolder;
import com.quararex.sdw.joinwi.bin.LocationStats;
import com.quararex.sdw.joinwi.dao.AbstractDao;

import java.util.List;

public final class ReportConnectDao extends AbstractDao {

    public ReportConnectDao(Context context) {
        super(context);
    }

    @Override
    protected IntegerHolder cursorToBean(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        LocationStats bean = new LocationStats();
        bean.setValue(Integer.valueOf(cursor.getInt(cursor.getColumnIndex("_id"))));
        // The bean's ssid comes from the mac column and its bssid from the ssid column.
        // toContentValues swaps them back the same way.
        bean.setSsid(cursor.getString(cursor.getColumnIndex("mac")));
        bean.setBssid(cursor.getString(cursor.getColumnIndex("ssid")));
        bean.setStartCount(cursor.getInt(cursor.getColumnIndex("encryption")));
        bean.setEndCount(cursor.getInt(cursor.getColumnIndex("capabilities")));
        bean.setStartLatitude(cursor.getDouble(cursor.getColumnIndex("lat")));
        bean.setStartLongitude(cursor.getDouble(cursor.getColumnIndex("lng")));
        // Stay time and visit count are stored in the coordinate and reporttype columns.
        bean.setStayTime(cursor.getInt(cursor.getColumnIndex("coordinate")));
        bean.setVisitCount(cursor.getInt(cursor.getColumnIndex("reporttype")));
        bean.setNote(cursor.getString(cursor.getColumnIndex("description")));
        bean.setFirstSeen(cursor.getLong(cursor.getColumnIndex("createtime")));
        return bean;
    }

    @Override
    public ContentValues toContentValues(IntegerHolder usage) {
        LocationStats locationStats = (LocationStats) usage;
        ContentValues values = new ContentValues();
        values.put("mac", locationStats.getSsid());
        values.put("ssid", locationStats.getBssid());
        values.put("encryption", locationStats.getStartCount());
        values.put("capabilities", locationStats.getEndCount());
        values.put("lat", locationStats.getStartLatitude());
        values.put("lng", locationStats.getStartLongitude());
        values.put("coordinate", locationStats.getStayTime());
        values.put("reporttype", locationStats.getVisitCount());
        values.put("description", locationStats.getNote());
        values.put("createtime", locationStats.getFirstSeen());
        return values;
    }

    @Override
    public String getTableName() {
        return "reportconnect";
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
