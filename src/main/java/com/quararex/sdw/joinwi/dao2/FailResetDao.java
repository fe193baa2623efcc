/*
 * Converts rows of the failreset table to LabelCount beans and back. AbstractDao calls
 * cursorToBean when reading. Writes go either through toContentValues or through insert, which
 * hands the values to the content provider at FAIL_TO_RESET_PWD_URI through the context's
 * ContentResolver. Both write paths share buildValues, so the column mapping is defined once:
 * count to ssid, label to province and timestamp to failtime.
 */
package com.quararex.sdw.joinwi.dao2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.quararex.sdw.joinwi.bin.IntegerHolder;
import com.quararex.sdw.joinwi.bin.LabelCount;
import com.quararex.sdw.joinwi.dao.AbstractDao;
import com.quararex.sdw.joinwi.provider.WifiSQLiteContentProvider;

public final class FailResetDao extends AbstractDao {
    /**
     * Kept only so insert can reach the ContentResolver.
     */
    private Context context;

    public FailResetDao(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected IntegerHolder cursorToBean(Cursor cursor) {
        LabelCount bean = new LabelCount();
        // The row id is read into the bean's value, but buildValues never writes it back.
        bean.setValue(Integer.valueOf(cursor.getInt(cursor.getColumnIndex("_id"))));
        // The ssid column holds the bean's count, as mirrored in buildValues.
        bean.setCount(cursor.getInt(cursor.getColumnIndex("ssid")));
        bean.setLabel(cursor.getString(cursor.getColumnIndex("province")));
        bean.setTimestamp(cursor.getLong(cursor.getColumnIndex("failtime")));
        return bean;
    }

    @Override
    public ContentValues toContentValues(IntegerHolder bean) {
        return buildValues((LabelCount) bean);
    }

    @Override
    public String getTableName() {
        return "failreset";
    }

    /**
     * Writes through the provider URI instead of a database handle from AbstractDao, so the row
     * goes wherever that provider stores this URI.
     */
    public void insert(final LabelCount data) {
        Uri uri = WifiSQLiteContentProvider.FAIL_TO_RESET_PWD_URI;
        ContentResolver cr = context.getContentResolver();
        cr.insert(uri, buildValues(data));

    }

    /**
     * Shared by toContentValues and insert. No _id is put.
     */
    private static ContentValues buildValues(final LabelCount data) {

        ContentValues values = new ContentValues();
        values.put("ssid", data.getCount());
        values.put("province", data.getLabel());
        values.put("failtime", data.getTimestamp());
        return values;
    }


}
