/*
 * Keeps PlaceItem beans in the systemmessage table at SYSTEM_MESSAGE_URI, each field stored as
 * text in a column with an unrelated name, such as name in title and longitude in imsi. The static
 * pair readMessage and toValues hold that mapping, and the AbstractDao hooks, the lookups and
 * update all share it. insertMessage differs from insert only in that it sets the new-message flag
 * in SettingsManager before it writes. findByImsi returns all rows for one imsi, sorted by
 * createdate and then createtime, both descending.
 */
package com.quararex.sdw.joinwi.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.quararex.sdw.joinwi.adapter.PlaceItem;
import com.quararex.sdw.joinwi.bin.IntegerHolder;
import com.quararex.sdw.joinwi.dao.AbstractDao;
import com.quararex.sdw.joinwi.provider.WifiSQLiteContentProvider;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

import java.util.List;

/**
 * @ClassName: SystemMessageDao
 * @Description: 系统消息表 数据访问层
 * 
 *
 */
public final class SystemMessageDao extends AbstractDao {
	
    /** Context */
	private Context context;
	
	public SystemMessageDao(Context context) {
		super(context);
		this.context = context;
	}
	
	@Override
	public void save(IntegerHolder obj) {
		// Any IntegerHolder that is not a PlaceItem throws ClassCastException at this cast.
		insert((PlaceItem)obj);
	}
	
	/**
	 * 插入消息，不设置新消息标记
	 * @param obj
	 */
	public void insert(PlaceItem obj) {
		context.getContentResolver().insert(
				WifiSQLiteContentProvider.SYSTEM_MESSAGE_URI,
				  toContentValues(obj));
	}

	@Override
	public String getTableName() {
		return "systemmessage";
	}
	
	/* (non-Javadoc)
	 * @see com.quararex.sdw.joinwi.dao.AbstractDao#cursorToBean(android.database.Cursor)
	 */
	@Override
	protected IntegerHolder cursorToBean(Cursor cursor) {
		return readMessage(cursor);
	}
	
	/**
	 * Decodes the row the cursor is on, so callers must have moved it onto a row; every column is
	 * read as a string.
	 */
	private static PlaceItem readMessage(Cursor cursor){
		PlaceItem pi = new PlaceItem();
		pi.setValue(cursor.getInt(cursor.getColumnIndex("_id")));
		pi.setName(cursor.getString(cursor.getColumnIndex("title")));
		pi.setPhone(cursor.getString(cursor.getColumnIndex("createtime")));
		pi.setCity(cursor.getString(cursor.getColumnIndex("createdate")));
		pi.setAddress(cursor.getString(cursor.getColumnIndex("sender")));
		pi.setCategory(cursor.getString(cursor.getColumnIndex("content")));
		pi.setProvince(cursor.getString(cursor.getColumnIndex("type")));
		pi.setDistrict(cursor.getString(cursor.getColumnIndex("messagetype")));
		// The readed and imsi columns feed latitude and longitude; these pairs must stay in step
		// with toValues.
		pi.setLatitude(cursor.getString(cursor.getColumnIndex("readed")));
		pi.setLongitude(cursor.getString(cursor.getColumnIndex("imsi")));
		pi.setDescription(cursor.getString(cursor.getColumnIndex("flag")));
		return pi;
	}

	/* (non-Javadoc)
	 * @see com.quararex.sdw.joinwi.dao.AbstractDao#toContentValues(com.quararex.sdw.joinwi.bin.IntegerHolder)
	 */
	@Override
	public ContentValues toContentValues(IntegerHolder obj) {
		PlaceItem pi = (PlaceItem)obj;
		return toValues(pi);
	}
	
	/**
	 * _id is left out, so inserts do not set it and update cannot change it.
	 */
	private static ContentValues toValues(PlaceItem pi){
		ContentValues values = new ContentValues();
		values.put("title", pi.getName());
		values.put("createtime", pi.getPhone());
		values.put("createdate", pi.getCity());
		values.put("sender", pi.getAddress());
		values.put("content", pi.getCategory());
		values.put("type", pi.getProvince());
		values.put("messagetype", pi.getDistrict());
		values.put("readed", pi.getLatitude());
		values.put("imsi", pi.getLongitude());
		values.put("flag", pi.getDescription());
		return values;
	}
	
	/**
	 * @param id
	 */
	@Override
	public void deleteById(int id) {
		ContentResolver cr = context.getContentResolver();
		// The int id is appended straight into the clause, so 7 gives "_id=7"; as an int it can
		// only add digits and a minus sign.
		String selection = new StringBuilder().append('_').append('i').append('d')
				.append('=').append(id).toString();
		cr.delete(WifiSQLiteContentProvider.SYSTEM_MESSAGE_URI, selection, null);
	}

	/**
	 * @param title
	 * @return
	 */
	public PlaceItem findByTitle(String title) {
		PlaceItem ret = null;
		ContentResolver cr = context.getContentResolver();
		// Only the first row with this title is returned, or null when none exists; a null title
		// is bound as the text "null".
		String selection = new StringBuilder().append("title").append('=').append('?').toString();
		String[] selectionArgs = {String.valueOf(title)};
		Cursor cur = cr.query(WifiSQLiteContentProvider.SYSTEM_MESSAGE_URI, null, selection, selectionArgs, null);
		if(cur.moveToFirst()){
			ret = readMessage(cur);
		}
		cur.close();
		return ret;
	}
	
	public void update(PlaceItem obj) {
		PlaceItem bean = (PlaceItem)obj;
		ContentValues values = toValues(bean);
		String where = new StringBuilder().append("_id").append("=?").toString();
		// The bean's id must be non-null, because its text form is bound as _id, and the row with
		// that id gets every mapped column rewritten.
		String[] selectionArgs = {bean.getValue().toString()};
		context.getContentResolver().update(WifiSQLiteContentProvider.SYSTEM_MESSAGE_URI, values, where, selectionArgs);
	}
	
	/**
	 * 插入消息并设置新消息标记
	 * @param pi
	 */
	public void insertMessage(PlaceItem pi){
		ContentResolver cr = context.getContentResolver();
		// The flag is set before the insert, so it stays raised even if the insert then fails.
		SettingsManager.setHasNewMessage(context, true);
		cr.insert(WifiSQLiteContentProvider.SYSTEM_MESSAGE_URI, toValues(pi));
	}
	
	/**
	 * @param imsi
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List findByImsi(String imsi){
		List ret = null;
		ContentResolver cr = context.getContentResolver();
		String selection = new StringBuilder().append("imsi").append('=').append('?').toString();
		String[] selectionArgs = {String.valueOf(imsi)};
		// Produces "createdate desc, createtime desc", so rows are sorted on createdate and ties
		// are broken by createtime.
		String orderBy = 
			new StringBuilder()
			.append("createdate").append(' ').append("desc")
			.append(',').append(' ')
			.append("createtime").append(' ').append("desc").toString();
		Cursor cur = cr.query(WifiSQLiteContentProvider.SYSTEM_MESSAGE_URI, null, selection, selectionArgs, orderBy);
		// The list is built while the cursor is still open, and the cursor is closed afterwards.
		ret = cursorToList(cur);
		cur.close();
		return ret;
	}


}
