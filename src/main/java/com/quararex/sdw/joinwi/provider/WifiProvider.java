/*
 * Exposes the wifiInfo SQLite table through Android's content-provider interface. Each operation
 * matches the incoming Uri through uriMatcher to either the whole table or a single row chosen by
 * its mac column. It then runs the matching SQLiteDatabase call obtained from dbHelper and
 * notifies observers of the Uri. Every operation rejects an unmatched Uri with
 * IllegalArgumentException.
 */
package com.quararex.sdw.joinwi.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

public class WifiProvider extends ContentProvider{
	private WifiDbHelper dbHelper;
	/**
	 * Public Uri that clients can use for the whole table; its "wifiInfo" path matches the WIFI
	 * code below.
	 */
	public static final Uri contentUri = Uri.parse("content://com.quararex.sdw.joinwi/wifiInfo");
	private static final int WIFI = 1;
	private static final int WIFI_ID = 2;
	private static final UriMatcher uriMatcher;
	static{
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		// The "wifi" and "wifiInfo" paths map to the same two codes, so either spelling reaches
		// the same table, and the "/#" variants select a single row.
		uriMatcher.addURI("com.quararex.sdw.joinwi", "wifi", WIFI);
		uriMatcher.addURI("com.quararex.sdw.joinwi", "wifi/#", WIFI_ID);
		uriMatcher.addURI("com.quararex.sdw.joinwi", "wifiInfo", WIFI);
		uriMatcher.addURI("com.quararex.sdw.joinwi", "wifiInfo/#", WIFI_ID);
	}
	
	
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count;
		switch (uriMatcher.match(uri)) {
		case WIFI:
			count = db.delete("wifiInfo", selection, selectionArgs);
			break;
		case WIFI_ID:
			// For a row Uri, the trailing number becomes a mac condition placed in front of any
			// caller selection. For example, .../wifiInfo/5 with selection S becomes "mac=5 and
			// S", while a null selection leaves just "mac=5".
			String idSelection = "mac" + "="
					+ ContentUris.parseId(uri);
			if (selection == null) {
				selection = idSelection;
			} else {
				selection = idSelection + " and " + selection;
			}
			count = db.delete("wifiInfo", selection, selectionArgs);
			break;

		default:
			throw new IllegalArgumentException("Unknown Uri:" + uri);
		}
		// Observers of the Uri are notified even when count is 0.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		String type;
		switch (uriMatcher.match(uri)) {
		case WIFI:
			// The dir type is returned for the table Uri and the item type for a single-row Uri.
			type = "vnd.android.cursor.dir/vnd.snda.wifi";
			break;
		case WIFI_ID:
			type = "vnd.android.cursor.item/vnd.snda.wifi";
			break;
		default:
			throw new IllegalArgumentException("Unknown Uri:" + uri);
		}
		return type;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Only the table Uri is accepted; inserting against a row Uri throws.
		if (uriMatcher.match(uri) != WIFI) {
			throw new IllegalArgumentException("Unknown Uri:" + uri);
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		// "mac" is the null-column hack, so an empty values set still inserts a row with mac set
		// to null.
		long rowId = db
				.insert("wifiInfo", "mac", values);
		
		// SQLiteDatabase.insert returns -1 on failure, so any non-positive id ends in the
		// SQLException below. On success the new row id is appended to the Uri, and that Uri is
		// notified and returned.
		if (rowId > 0) {
			Uri tempUri = ContentUris.withAppendedId(uri, rowId);
			getContext().getContentResolver().notifyChange(tempUri, null);
			Log.i("wifi", "insert:uri="+tempUri);
			return tempUri;
		}
		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public boolean onCreate() {
		// Only the helper is built here; each operation asks it for a database when called.
		dbHelper = new WifiDbHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c;
		switch (uriMatcher.match(uri)) {
		case WIFI:
			c = db.query("wifiInfo", projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
		case WIFI_ID:
			// the "wifi/#" pattern only matches a numeric segment
			String mac = uri.getPathSegments().get(1);
			String idSelection = "mac" + "="+mac;
			if (selection == null) {
				selection = idSelection;
			} else {
				selection = idSelection + " and " + selection;
			}
			c = db.query("wifiInfo", projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
		default:
			throw new IllegalArgumentException("Unknown Uri:" + uri);
		}
		// Registers the cursor on the Uri so that the notifyChange calls in insert, update and
		// delete can signal it.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count;

		switch (uriMatcher.match(uri)) {
		case WIFI:
			count = db.update("wifiInfo", values, selection,
					selectionArgs);
			break;
		case WIFI_ID:
			// Uses the same mac-plus-selection combining as delete.
			String idSelection = "mac" + "="
					+ ContentUris.parseId(uri);
			if (selection == null) {
				selection = idSelection;
			} else {
				selection = idSelection + " and " + selection;
			}
			count = db.update("wifiInfo", values, selection,
					selectionArgs);
			break;

		default:
			throw new IllegalArgumentException("Unknown Uri:" + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

}
