/*
 * Stores system messages as plain text in the systemmessage table, converting between rows and
 * PlaceItem beans, and looks up a single message by title. Both conversions use the same column
 * names, and findByTitle reuses fromCursor for the row it finds.
 */
package com.quararex.sdw.joinwi.dao2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quararex.sdw.joinwi.adapter.PlaceItem;
import com.quararex.sdw.joinwi.bin.IntegerHolder;
import com.quararex.sdw.joinwi.dao.AbstractDao;

/**
 * Maps system messages onto PlaceItem and reuses its place fields: readed goes in latitude, imsi
 * in longitude, and so on. fromCursor and toContentValues must stay mirrored column for column.
 */
public final class SystemMessageDao extends AbstractDao {
	
	public SystemMessageDao(Context context) {
		super(context);
	}

	/**
	 * Reads every column by name with no null check, so the cursor must be non-null and positioned
	 * on a row. A column missing from the query makes getColumnIndex return -1, and the read then
	 * fails.
	 */
	private static PlaceItem fromCursor(Cursor cursor) {
		PlaceItem accessPoint = new PlaceItem();
		accessPoint.setValue(Integer.valueOf(cursor.getInt(cursor.getColumnIndex("_id"))));
		accessPoint.setName(cursor.getString(cursor.getColumnIndex("title")));		//标题
		accessPoint.setPhone(cursor.getString(cursor.getColumnIndex("createtime")));//创建时间
		accessPoint.setCity(cursor.getString(cursor.getColumnIndex("createdate"))); //创建日期
		accessPoint.setAddress(cursor.getString(cursor.getColumnIndex("sender")));		//发信人
		accessPoint.setCategory(cursor.getString(cursor.getColumnIndex("content")));//信息正文
		accessPoint.setProvince(cursor.getString(cursor.getColumnIndex("type")));   //类型
		accessPoint.setDistrict(cursor.getString(cursor.getColumnIndex("messagetype")));  //消息类型
		accessPoint.setLatitude(cursor.getString(cursor.getColumnIndex("readed")));  //是否已读
		accessPoint.setLongitude(cursor.getString(cursor.getColumnIndex("imsi")));  //IMSI卡号
		accessPoint.setDescription(cursor.getString(cursor.getColumnIndex("flag")));  //标志
		
		return accessPoint;
	}

	@Override
	public final ContentValues toContentValues(IntegerHolder bean) {
		PlaceItem systemMessage = (PlaceItem) bean;
		// _id is not written here; fromCursor reads it back from the row.
		ContentValues values = new ContentValues();
		values.put("title", systemMessage.getName());
		values.put("createtime", systemMessage.getPhone());
		values.put("createdate", systemMessage.getCity());
		values.put("sender", systemMessage.getAddress());
		values.put("content", systemMessage.getCategory());
		values.put("type", systemMessage.getProvince());
		values.put("messagetype", systemMessage.getDistrict());
		values.put("readed", systemMessage.getLatitude());
		values.put("imsi", systemMessage.getLongitude());
		values.put("flag", systemMessage.getDescription());
		return values;
	}

	@Override
	protected final IntegerHolder cursorToBean(Cursor cursor) {
		return fromCursor(cursor);
	}

	@Override
	public final String getTableName() {
		return "systemmessage";
	}
	
	/**
	 * Returns the first row whose title equals the argument, or null if there is none.
	 * String.valueOf turns a null title into the text "null", so a null argument searches for that
	 * literal instead of failing.
	 */
	public final PlaceItem findByTitle(String title) {
	    SQLiteDatabase dds = getReadableDatabase();
	    Cursor c = dds.rawQuery("select * from systemmessage where title=?",
	            new String[] { String.valueOf(title) });
	    PlaceItem collector = null;  
	    if (c.moveToFirst()) {
	        collector = fromCursor(c);
	    }
	    // The bean has already been filled by fromCursor, so the cursor and database can be closed
	    // before returning it.
	    c.close();
	    dds.close();
	    return collector;
	}

}
