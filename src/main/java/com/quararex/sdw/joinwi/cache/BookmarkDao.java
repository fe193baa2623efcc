/*
 * Stores bookmarks in the bookmark table through the ContentResolver at BOOKMARK_URI, converting
 * HomeUrlRecord objects to ContentValues and converting Cursor rows back. The base-class hooks are
 * routed here: save goes to addBookmark and cursorToBean goes to fromCursor, so typed and generic
 * callers share one column mapping. Inserts trigger no trimming, so unlike history the table has
 * no size cap.
 */
package com.quararex.sdw.joinwi.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.quararex.sdw.joinwi.bin.HomeUrlRecord;
import com.quararex.sdw.joinwi.bin.IntegerHolder;
import com.quararex.sdw.joinwi.dao.AbstractDao;
import com.quararex.sdw.joinwi.provider.WifiSQLiteContentProvider;

import java.util.List;

/**
 * 数据库书签帮助类
 */
public final class BookmarkDao extends AbstractDao<HomeUrlRecord> {
	private Context context;

	public BookmarkDao(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 将实体HomeUrlRecord转成ContentValues
	 */
	private static ContentValues toContentValues(HomeUrlRecord record) {
		ContentValues values = new ContentValues();
		values.put("title", record.getTitle());
		values.put("url", record.getUrl());
		// The note field is kept in the iconPath column and fromCursor reads it from there, so
		// both mappings must change together.
		values.put("iconPath",
				record.getNote());
		values.put("createtime", record.getTimestamp());
		return values;
	}

	/**
	 * 从Cursor中重建实体HomeUrlRecord
	 */
	private static HomeUrlRecord fromCursor(Cursor cursor) {
		HomeUrlRecord v = null;
		// A null cursor yields null, not an empty record.
		if (cursor == null) {
			return v;
		} else {
			v = new HomeUrlRecord();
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

	@Override
	public ContentValues toContentValues(IntegerHolder obj) {
		return toContentValues((HomeUrlRecord) obj);
	}

	@Override
	protected IntegerHolder cursorToBean(Cursor cursor) {
		return fromCursor(cursor);
	}

	@Override
	public String getTableName() {
		return "bookmark";
	}
	
	@Override
	public void deleteById(int id){
		ContentResolver resolve = context.getContentResolver();
		// Builds a literal clause such as _id=5; the int parameter keeps it numeric.
		String where = "_id" + "=" + id;
		resolve.delete(WifiSQLiteContentProvider.BOOKMARK_URI, where, null);
	}

	/**
	 * 添加书签
	 */
	public void addBookmark(HomeUrlRecord bookmark) {
		context.getContentResolver().insert(
				WifiSQLiteContentProvider.BOOKMARK_URI,
				toContentValues(bookmark));
	}

	/**
	 * 通过URL查找对应的书签
	 */
	public HomeUrlRecord findByUrl(String url) {

		ContentResolver resolver = context.getContentResolver();

		String where = "url" + "=?";
		// String.valueOf turns a null url into the text null, so such a lookup matches only a row
		// whose url is literally that word.
		Cursor cursor = resolver.query(
				WifiSQLiteContentProvider.BOOKMARK_URI, null, where,
				new String[] { String.valueOf(url) }, null);
		HomeUrlRecord v = null;
		// Only the first matching row is read; the result stays null when nothing matches.
		if (cursor.moveToFirst()) {
			v = fromCursor(cursor);
		}
		cursor.close();
		return v;
	}

	@Override
	public void save(IntegerHolder obj) {
		addBookmark((HomeUrlRecord) obj);
	}

	public List getAll() {
		ContentResolver resolver = context.getContentResolver();
		// The limit clause rides on the sort-order string, yielding every row newest first.
		String order = "createtime" + " desc "
				+ " limit " + 0 + " , " + Integer.MAX_VALUE;
		Cursor cursor = resolver.query(WifiSQLiteContentProvider.BOOKMARK_URI,
				null, null, null, order);
		List result = this.cursorToList(cursor);
		cursor.close();
		return result;
	}
}
