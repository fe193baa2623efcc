package com.quararex.sdw.joinwi.wifi.sms;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.quararex.sdw.joinwi.bin.ScriptRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the phone's SMS inbox.
 */
public class SmsReader {

	private static final Uri INBOX_URI = Uri.parse("content://sms/inbox");

	/**
	 * Messages of the inbox, newest first: title is the sender, content the body, createTime
	 * the time received. Empty when the inbox cannot be read.
	 */
	public final List<ScriptRecord> readInbox(Context context) {
		List<ScriptRecord> messages = new ArrayList<ScriptRecord>();
		Cursor cursor = context.getContentResolver().query(INBOX_URI,
				new String[] { "address", "body", "date" }, null, null, "date DESC");
		if (cursor == null) {
			return messages;
		}
		try {
			while (cursor.moveToNext()) {
				ScriptRecord message = new ScriptRecord();
				message.setTitle(cursor.getString(0));
				message.setContent(cursor.getString(1));
				message.setCreateTime(cursor.getLong(2));
				messages.add(message);
			}
		} finally {
			cursor.close();
		}
		return messages;
	}
}
