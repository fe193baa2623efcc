/*
 * Stores and reads rows of the checkwlanmessage table through the app's content provider, with
 * AccountInfo as the row object. fromCursor and toValues are the two halves of the column mapping.
 * The AbstractDao overrides pass that mapping and the table name to the shared base class. Writes
 * go through insert, save or update, reads through findByIsmi, and removal through deleteById,
 * each as a ContentResolver call against CHECK_WLAN_MSG_URI.
 */
package com.quararex.sdw.joinwi.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.quararex.sdw.joinwi.bin.AccountInfo;
import com.quararex.sdw.joinwi.bin.IntegerHolder;
import com.quararex.sdw.joinwi.dao.AbstractDao;
import com.quararex.sdw.joinwi.provider.WifiSQLiteContentProvider;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

import java.util.List;

public final class CheckWlanMessageCache extends AbstractDao {
	private Context context;

	public CheckWlanMessageCache(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Reads the row the cursor currently sits on, so the caller must already have moved it onto a
	 * row. Each AccountInfo setter carries one column whose name differs from the field: title
	 * lands in the token field, ismi in the signature field, and so on.
	 */
	private static AccountInfo fromCursor(Cursor cursor) {
		AccountInfo msg = new AccountInfo();
		msg.setValue(cursor.getInt(cursor.getColumnIndex("_id")));
		msg.setToken(cursor.getString(cursor
				.getColumnIndex("title")));
		msg.setEmail(cursor.getString(cursor
				.getColumnIndex("createtime")));
		msg.setPhone(cursor.getString(cursor
				.getColumnIndex("createdate")));
		msg.setNickname(cursor.getString(cursor
				.getColumnIndex("sender")));
		msg.setAvatar(cursor.getString(cursor
				.getColumnIndex("content")));
		msg.setGender(cursor.getString(cursor
				.getColumnIndex("readed")));
		msg.setBirthday(cursor.getString(cursor
				.getColumnIndex("flag")));
		msg.setSignature(cursor.getString(cursor
				.getColumnIndex("ismi")));
		return msg;
	}

	/**
	 * Mirror of fromCursor without _id, so inserts let the database assign the key and update
	 * cannot change it.
	 */
	private static ContentValues toValues(AccountInfo msg) {
		ContentValues values = new ContentValues();
		values.put("title", msg.getToken());
		values.put("createtime", msg.getEmail());
		values.put("createdate", msg.getPhone());
		values.put("sender", msg.getNickname());
		values.put("content", msg.getAvatar());
		values.put("readed", msg.getGender());
		values.put("flag", msg.getBirthday());
		values.put("ismi", msg.getSignature());
		return values;
	}

	@Override
	public ContentValues toContentValues(IntegerHolder bean) {
		return toValues((AccountInfo) bean);
	}

	@Override
	public String getTableName() {
		return "checkwlanmessage";
	}

	@Override
	protected IntegerHolder cursorToBean(Cursor cursor) {
		return fromCursor(cursor);
	}

	public void insert(AccountInfo msg) {
		ContentResolver resolver = context.getContentResolver();
		// Unlike save, this path also calls SettingsManager.markHasNewMessage, and it does so
		// before the row is inserted.
		SettingsManager.markHasNewMessage(context);
		resolver.insert(WifiSQLiteContentProvider.CHECK_WLAN_MSG_URI,
				toValues(msg));
	}

	public List<AccountInfo> findByIsmi(String ismi) {
		List<AccountInfo> list = null;
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor;
		String where = " ismi=?";
		// Rows are sorted by createdate descending, and rows sharing a createdate are then ordered
		// by createtime descending.
		String orderby = "createdate desc, createtime desc ";
		cursor = resolver.query(WifiSQLiteContentProvider.CHECK_WLAN_MSG_URI,
				null, where, new String[] { String.valueOf(ismi) }, orderby);

		list = (List<AccountInfo>) cursorToList(cursor);
		cursor.close();

		return list;
	}

	public void deleteById(int id) {
		StringBuilder sb;
		sb = new StringBuilder();
		// The id is concatenated into the selection, so id 12 gives "_id = 12" with no selection
		// arguments.
		sb.append("_id = " + id);
		context.getContentResolver().delete(
				WifiSQLiteContentProvider.CHECK_WLAN_MSG_URI, sb.toString(),
				null);
	}

	@Override
	public void save(IntegerHolder bean) {
		AccountInfo msg = (AccountInfo) bean;
		context.getContentResolver().insert(
				WifiSQLiteContentProvider.CHECK_WLAN_MSG_URI, toValues(msg));
	}

	public void update(AccountInfo msg) {
		ContentResolver resolver = context.getContentResolver();
		String where = "_id =? ";
		resolver.update(WifiSQLiteContentProvider.CHECK_WLAN_MSG_URI,
				toValues(msg), where, new String[] { msg.getValue()
						.toString() });
	}

}
