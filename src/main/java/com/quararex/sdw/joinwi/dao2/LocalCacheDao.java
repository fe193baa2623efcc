/*
 * Stores text values under text keys, with an update time, in the localcache table. Reads and
 * whole-bean writes go through the AbstractDao hooks. updateValue changes a row in place by
 * building an UPDATE statement as a string and running it through execSql, escaping both strings
 * first.
 */
package com.quararex.sdw.joinwi.dao2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.quararex.sdw.joinwi.bin.IntegerHolder;
import com.quararex.sdw.joinwi.bin.KeyValue;
import com.quararex.sdw.joinwi.dao.AbstractDao;

public final class LocalCacheDao extends AbstractDao {

    public LocalCacheDao(Context context) {
        super(context);
    }

    @Override
    protected IntegerHolder cursorToBean(Cursor cursor) {
        // A null cursor yields a null bean rather than an exception.
        if (cursor == null) {
            return null;
        }
        KeyValue bean = new KeyValue();
        // setValue is overloaded: this Integer form holds the row id, and the String form below
        // holds the cached text.
        bean.setValue(Integer.valueOf(cursor.getInt(cursor.getColumnIndex("_id"))));
        bean.setKey(cursor.getString(cursor.getColumnIndex("key")));
        bean.setValue(cursor.getString(cursor.getColumnIndex("value")));
        bean.setUpdateTime(cursor.getLong(cursor.getColumnIndex("updatetime")));
        return bean;
    }

    @Override
    public ContentValues toContentValues(IntegerHolder bean) {
        KeyValue keyValue = (KeyValue) bean;
        ContentValues values = new ContentValues();
        values.put("key", keyValue.getKey());
        // The cached text is read back through getValue2.
        values.put("value", keyValue.getValue2());
        values.put("updatetime", keyValue.getUpdateTime());
        return values;
    }

    @Override
    public String getTableName() {
        return "localcache";
    }

    /**
     * Every row whose key matches is changed. If no row matches, nothing is inserted. For example,
     * key it's gives where key='it''s'. A null key or value is written as the text null.
     */
    public void updateValue(String key, String value, long updateTime) {
        StringBuilder sb = new StringBuilder();
        sb.append("update localcache set value='").append(escape(value));
        sb.append("', updatetime=").append(updateTime);
        sb.append(" where key='").append(escape(key));
        sb.append("'");
        String sql = sb.toString();
        execSql(sql);
    }

    // Doubles single quotes so the text stays inside its SQL string literal
    private static String escape(String text) {
        return String.valueOf(text).replace("'", "''");
    }

}
