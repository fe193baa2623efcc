package com.quararex.sdw.joinwi.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Content provider over the tables of WifiDbHelper, one URI per table. Selections, sort orders
 * (with their limit clauses) and projections are handed to SQLite as the callers give them.
 */
public class WifiSQLiteContentProvider extends ContentProvider {
	public static final String AUTHORITY = "com.quararex.sdw.joinwi.sqlite";
	private static final String[] TABLES = { "wifihistory", "white", "compress", "reportconnect",
			"reportscriptresult", "systemmessage", "checkwlanmessage", "bookmark", "history",
			"urlhistory", "flow", "localcache", "province", "mapsearchhistory", "failreset" };
	public static final Uri WIFI_HISTORY_URI = tableUri(0);
	public static final Uri WHITE_URI = tableUri(1);
	public static final Uri COMPRESS_URI = tableUri(2);
	public static final Uri REPORT_CONNECT_URI = tableUri(3);
	public static final Uri REPORT_SCRIPT_RESULT_URI = tableUri(4);
	public static final Uri SYSTEM_MESSAGE_URI = tableUri(5);
	public static final Uri CHECK_WLAN_MSG_URI = tableUri(6);
	public static final Uri BOOKMARK_URI = tableUri(7);
	public static final Uri HISTORY_URI = tableUri(8);
	public static final Uri URL_HISTORY_URI = tableUri(9);
	public static final Uri FLOW_URI = tableUri(10);
	public static final Uri LOCAL_CACHE_URI = tableUri(11);
	public static final Uri PROVINCE_URI = tableUri(12);
	public static final Uri MAP_SEARCH_HISTORY_URI = tableUri(13);
	public static final Uri FAIL_TO_RESET_PWD_URI = tableUri(14);
	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		for (int i = 0; i < TABLES.length; i++) {
			uriMatcher.addURI(AUTHORITY, TABLES[i], i);
		}
	}
	private WifiDbHelper dbHelper;

	private static Uri tableUri(int index) {
		return Uri.parse("content://" + AUTHORITY + "/" + TABLES[index]);
	}

	private static String table(Uri uri) {
		int match = uriMatcher.match(uri);
		if (match == UriMatcher.NO_MATCH) {
			throw new IllegalArgumentException("Unknown Uri:" + uri);
		}
		return TABLES[match];
	}

	@Override
	public boolean onCreate() {
		dbHelper = new WifiDbHelper(getContext());
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.dir/vnd.snda.wifi." + table(uri);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c = db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long rowId = db.insert(table(uri), null, values);
		if (rowId < 0) {
			return null;
		}
		Uri rowUri = ContentUris.withAppendedId(uri, rowId);
		getContext().getContentResolver().notifyChange(rowUri, null);
		return rowUri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count = db.delete(table(uri), selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count = db.update(table(uri), values, selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
