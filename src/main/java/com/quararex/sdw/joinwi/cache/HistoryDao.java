/*
 * Keeps browsing history in the history table via HISTORY_URI, mapping HomeUrlSnapshot objects to
 * the title, url, iconPath and createtime columns and back. Every insert through addHistory,
 * including the base-class save path, is followed by onDataChanged. That step deletes all but the
 * maxSize (50) newest rows by createtime, so the table is back to at most 50 entries after each
 * insert. getAll reads the same newest-first window, so readers and the trimming step agree on
 * which rows count.
 */
package com.quararex.sdw.joinwi.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.quararex.sdw.joinwi.bin.HomeUrlSnapshot;
import com.quararex.sdw.joinwi.bin.IntegerHolder;
import com.quararex.sdw.joinwi.dao.AbstractDao;
import com.quararex.sdw.joinwi.provider.WifiSQLiteContentProvider;

import java.util.List;

/**
 * 数据库历史记录帮助类
 */
public final class HistoryDao extends AbstractDao<HomeUrlSnapshot> {
	/**
	 * 最大缓存数量
	 */
	private final int maxSize = 50;
	private Context context;

	public HistoryDao(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 将对象HomeUrlSnapshot转换成ContentValues
	 */
	private static ContentValues toContentValues(HomeUrlSnapshot record) {
		ContentValues values = new ContentValues();
		values.put("title", record.getTitle());
		values.put("url", record.getUrl());
		// The note field is written to iconPath and cursorToBean reads it back from there.
		values.put("iconPath",
				record.getNote());
		values.put("createtime", record.getTimestamp());
		return values;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.quararex.sdw.joinwi.dao.AbstractDao#toContentValues(com.quararex.sdw.joinwi
	 * .bin.IntegerHolder)
	 */
	@Override
	public ContentValues toContentValues(IntegerHolder obj) {
		return toContentValues((HomeUrlSnapshot) obj);
	}

	/*
	 * 从Cursor中取出Bean对象
	 * 
	 * @see com.quararex.sdw.joinwi.dao.AbstractDao#cursorToBean(android.database.
	 * Cursor)
	 */
	@Override
	protected IntegerHolder cursorToBean(Cursor cursor) {
		HomeUrlSnapshot v = null;
		// A null cursor yields null, not an empty record.
		if (cursor == null) {
			return v;
		} else {
			v = new HomeUrlSnapshot();
		}
		v.setValue(cursor.getInt(cursor
				.getColumnIndex("_id")));
		v.setTitle(cursor.getString(cursor
				.getColumnIndex("title")));
		v.setUrl(cursor.getString(cursor
				.getColumnIndex("url")));
		v.setNote(cursor.getString(cursor
				.getColumnIndex("iconPath")));
		v.setTimestamp(cursor.getLong(cursor
				.getColumnIndex("createtime")));
		return v;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.quararex.sdw.joinwi.dao.AbstractDao#getTableName()
	 */
	@Override
	public String getTableName() {
		return "history";
	}
	
	@Override
	public void deleteById(int id){
		ContentResolver resolve = context.getContentResolver();
		String where = "_id" + "=" + id;
		resolve.delete(WifiSQLiteContentProvider.HISTORY_URI, where, null);
	}

	/**
	 * 插入一条记录
	 * 
	 * @param history
	 */
	public void addHistory(HomeUrlSnapshot history) {
		context.getContentResolver().insert(
				WifiSQLiteContentProvider.HISTORY_URI,
				toContentValues(history));
		// Trimming runs after the insert so the new row is ranked too; with 50 rows present,
		// inserting a 51st deletes the one with the oldest createtime.
		onDataChanged();
	}

	/**
	 * 删除所有的记录
	 */
	@Override
	public void deleteAll() {
		// A null selection deletes every row.
		context.getContentResolver().delete(
				WifiSQLiteContentProvider.HISTORY_URI, null, null);
	}

	/**
	 * 得到所有历史记录
	 */
	public List<HomeUrlSnapshot> getAll() {
		ContentResolver resolver = context.getContentResolver();
		String order = "createtime" + " desc "
				+ " limit " + 0 + " , " + maxSize;
		Cursor cursor = resolver.query(WifiSQLiteContentProvider.HISTORY_URI,
				null, null, null, order);
		List<HomeUrlSnapshot> result = this.cursorToList(cursor);
		cursor.close();
		return result;
	}

	/**
	 * 当表中数据发生改变时，只保留时间最新的maxSize条历史记录，删除其余记录
	 */
	@Override
	protected void onDataChanged() {
		ContentResolver resolver = context.getContentResolver();
		// Keeps the rows returned by the subquery, the 50 newest by createtime, and deletes the
		// rest; the subquery names the history table literally, matching getTableName.
		String where = "_id"
				+ " not in (select "
				+ "_id"
				+ " from "
				+ "history"
				+ " order by "
				+ "createtime"
				+ " desc limit "
				+ Integer.toString(0)
				+ ","
				+ Integer.toString(maxSize) + ")";
		resolver.delete(WifiSQLiteContentProvider.HISTORY_URI, where, null);
	}

	@Override
	public void save(IntegerHolder obj) {
		addHistory((HomeUrlSnapshot) obj);
	}
}
