/*
 * Persists LocalHistory records in the wifihistory table. The ConnectType is stored as its
 * ordinal, and each boolean is stored as 1 or 0 and read back as true only for 1. Every public
 * method except the two AbstractDao write overrides and getTableName is synchronized on the
 * instance, and those overrides pass straight to synchronized methods, so queries and writes
 * through one object run one at a time. Each query opens its own database and closes it with the
 * cursor. findByMacUsing runs on a database the caller supplies, and openWritable caches one
 * writable handle for that purpose. The MAC-list methods parse a comma-separated list of SQL
 * values and bind each value to a ? placeholder instead of quoting it into the statement.
 */
package com.quararex.sdw.joinwi.dao2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.quararex.sdw.joinwi.bin.ConnectType;
import com.quararex.sdw.joinwi.bin.IntegerHolder;
import com.quararex.sdw.joinwi.bin.LocalHistory;
import com.quararex.sdw.joinwi.dao.AbstractDao;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

import java.util.ArrayList;
import java.util.List;


public class WifiHistoryDao extends AbstractDao {
	
	/**
	 * Tag for the log lines written by the toserver queries.
	 */
	private static final String TAG2 = WifiHistoryDao.class.getSimpleName();

    /**
     * Handle cached by openWritable. It is replaced when it is null or has been closed.
     */
    private SQLiteDatabase writableDb = null;
	public WifiHistoryDao(Context context) {
		super(context);
	}

	@Override
	protected final LocalHistory cursorToBean(Cursor cursor) {
		// Delegates to the static helper, which needs no instance state.
		return cursorToHistory(cursor);
	}

	private static LocalHistory cursorToHistory(Cursor cursor) {
		if (cursor == null) {
			return null;
		}
		LocalHistory bean = new LocalHistory();
		bean.setValue(Integer.valueOf(cursor.getInt(cursor.getColumnIndex("_id"))));
		bean.setSsid(cursor.getString(cursor.getColumnIndex("ssid")));
		bean.setMac(cursor.getString(cursor.getColumnIndex("mac")));
		bean.setSecurity(cursor.getInt(cursor.getColumnIndex("security")));
		bean.setRssi(cursor.getInt(cursor.getColumnIndex("rssi")));
		// WifiType holds the ConnectType ordinal. Reordering the enum's constants changes what
		// stored rows mean, and a stored number outside the constant range throws
		// ArrayIndexOutOfBoundsException.
		int ordinal = cursor.getInt(cursor.getColumnIndex("WifiType"));
		ConnectType type = ConnectType.values()[ordinal];
		bean.setType(type);
		int hiddenSSID = cursor.getInt(cursor.getColumnIndex("hiddenSSID"));
		// Only the exact value 1 counts as true. The same rule is used for Local, valid, submit
		// and isSha below.
		bean.setHiddenSSID(hiddenSSID == 1);
		bean.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
		bean.setTypeOrder(cursor.getInt(cursor.getColumnIndex("typeOrder")));
		bean.setAccount(cursor.getString(cursor.getColumnIndex("account")));
		bean.setPassword(cursor.getString(cursor.getColumnIndex("password")));
		bean.setConnectTime(cursor.getLong(cursor.getColumnIndex("connecttime")));
		bean.setLongitude(cursor.getDouble(cursor.getColumnIndex("longitude")));
		bean.setLatitude(cursor.getDouble(cursor.getColumnIndex("latitude")));
		bean.setLocation(cursor.getString(cursor.getColumnIndex("location")));
		bean.setWifiDesc(cursor.getString(cursor.getColumnIndex("wifiDesc")));
		bean.setWepTxKeyIndex(cursor.getInt(cursor.getColumnIndex("wepTxKeyIndex")));
		int isLocal = cursor.getInt(cursor.getColumnIndex("Local"));
		bean.setLocal(isLocal == 1 ? true : false);
		bean.setExpressLoginScriptUrl(cursor.getString(cursor.getColumnIndex("ExpressLoginScriptUrl")));
		bean.setAuthFlag(cursor.getString(cursor.getColumnIndex("AuthFlag")));
		bean.setCoordinates(cursor.getString(cursor.getColumnIndex("coordinates")));
		bean.setPoiType(cursor.getInt(cursor.getColumnIndex("poitype")));
		bean.setScriptCode(cursor.getString(cursor.getColumnIndex("scriptCode")));
		bean.setCreateTime(cursor.getLong(cursor.getColumnIndex("createtime")));
		bean.setUpdateTime(cursor.getLong(cursor.getColumnIndex("updatetime")));
		int valid = cursor.getInt(cursor.getColumnIndex("valid"));
		bean.setPwdInfoValid(valid == 1);
		bean.setPwdToServer(cursor.getInt(cursor.getColumnIndex("toserver")));
		int submit = cursor.getInt(cursor.getColumnIndex("submit"));
		bean.setSubmitToServer(submit == 1);
		bean.setShare(cursor.getInt(cursor.getColumnIndex("share")));
		bean.setProvinceCode(cursor.getString(cursor.getColumnIndex("proCode")));
		bean.setProvinceName(cursor.getString(cursor.getColumnIndex("proName")));
		bean.setSharedIMEI(cursor.getString(cursor.getColumnIndex("Shaei")));
		bean.setSharedIMSI(cursor.getString(cursor.getColumnIndex("Shasi")));
		int sha = cursor.getInt(cursor.getColumnIndex("isSha"));
		bean.setShared(sha == 1 ? true : false);
		return bean;
	}

	@Override
	public final ContentValues toContentValues(IntegerHolder obj) {
		LocalHistory bean = (LocalHistory) obj;
		ContentValues values = new ContentValues();
		values.put("ssid", bean.getSsid());
		values.put("mac", bean.getMac());
		values.put("security", bean.getSecurity());
		values.put("rssi", bean.getRssi());
		values.put("WifiType", bean.getType().ordinal());
		values.put("hiddenSSID", bean.isHiddenSSID() ? 1 : 0);
		values.put("mobile", bean.getMobile());
		values.put("typeOrder", bean.getTypeOrder());
		values.put("account", bean.getAccount());
		values.put("password", bean.getPassword());
		values.put("connecttime", bean.getConnectTime());
		values.put("longitude", bean.getLongitude());
		values.put("latitude", bean.getLatitude());
		values.put("location", bean.getLocation());
		values.put("wifiDesc", bean.getWifiDesc());
		values.put("wepTxKeyIndex", bean.getWepTxKeyIndex());
		values.put("Local", bean.isLocal() ? 1 : 0);
		values.put("ExpressLoginScriptUrl", bean.getExpressLoginScriptUrl());
		values.put("AuthFlag", bean.getAuthFlag());
		values.put("coordinates", bean.getCoordinates());
		values.put("poitype", bean.getPoiType());
		values.put("scriptCode", bean.getScriptCode());
		values.put("createtime", bean.getCreateTime());
		values.put("updatetime", bean.getUpdateTime());
		values.put("valid", bean.isPwdInfoValid() ? 1 : 0);
		values.put("toserver", bean.getPwdToServer());
		values.put("submit", bean.isSubmitToServer() ? 1 : 0);
		values.put("share", bean.getShare());
		values.put("proName", bean.getProvinceName());
		values.put("proCode", bean.getProvinceCode());
		values.put("Shaei", bean.getSharedIMEI());
		values.put("Shasi", bean.getSharedIMSI());
		values.put("isSha", bean.isShared() ? 1 : 0);
		return values;
	}


    /**
     * Calls the parent's updateBean through super, so the override below is not re-entered. The
     * synchronized lock serializes updates with this object's other methods.
     */
    public final synchronized void updateRecord(LocalHistory bean, String claimsql, String[] claimArgs, boolean useBatch, SQLiteDatabase outsideDatabase) {
        super.updateBean(bean, claimsql, claimArgs, useBatch, outsideDatabase);
    }

    /**
     * Same pattern as updateRecord: super reaches the parent's saveBean directly, under this
     * object's lock.
     */
    public final synchronized void insertRecord(LocalHistory bean, boolean useBatch, SQLiteDatabase outsideDatabase) {
        super.saveBean(bean, useBatch, outsideDatabase);
    }

    @Override
    public final void updateBean(IntegerHolder obj, String claimsql, String[] claimArgs, boolean useBatch, SQLiteDatabase outsideDatabase) {
        updateRecord((LocalHistory) obj, claimsql, claimArgs, useBatch, outsideDatabase);
    }

    @Override
    public final void saveBean(IntegerHolder obj, boolean useBatch, SQLiteDatabase outsideDatabase) {
        insertRecord((LocalHistory) obj, useBatch, outsideDatabase);
    }


    /**
     * Returns the cached writable database and reopens it only when it is missing or closed. It is
     * meant for passing to findByMacUsing or the write methods as the outside database.
     */
    public final synchronized SQLiteDatabase openWritable() {
        if (writableDb == null || !writableDb.isOpen()) {
            this.writableDb = this.getWritableDatabase();
        }
        return writableDb;
    }

	@Override
	public final String getTableName() {
		return "wifihistory";
	}


    /**
     * Queries the caller's database and leaves it open. Only the first matching row is mapped, and
     * null is returned when no row has this MAC.
     */
    public final synchronized LocalHistory findByMacUsing(String mac, SQLiteDatabase outsideDatabase) {

        String sql = "select * from " + getTableName() + " where mac='" + escape(mac) + "'  ";

        Cursor cursor = outsideDatabase.rawQuery(sql, null);
        LocalHistory result = null;
        if (cursor.moveToFirst()) {
            result = cursorToBean(cursor);
        }
        cursor.close();
        return result;
    }

    /**
     * The escaped MAC becomes the where clause passed to AbstractDao.update, so every row with
     * that MAC receives the bean's values.
     */
    public final synchronized void updateByMac(LocalHistory obj) {
        String whereClause = " mac='" + escape(obj.getMac()) + "' ";
        super.update(obj, whereClause);
    }

    /**
     * Returns null instead of an empty list when nothing matches. The code is an int, so it enters
     * the SQL as plain digits.
     */
    public final synchronized List findToServer(int toservercode) {
        SQLiteDatabase db = getReadableDatabase();
        String sql = "select * from " + getTableName() + " where toserver = " + toservercode;

        LogUtils.info(TAG2, " findByIsPwdToServer sql = " + sql);

        Cursor cursor = db.rawQuery(sql, null);
        List list = cursorToList(cursor);
        cursor.close();
        db.close();
        if (list != null && list.size() > 0) {
            LogUtils.info(TAG2, " findByIsPwdToServer list = " + list.size());
            return list;
        }
        LogUtils.info(TAG2, " findByIsPwdToServer list is null");
        return null;
    }


    /**
     * SQLite reads limit a, b as skipping a rows and returning up to b. For example, offset 20 and
     * recordNum 10 give the 21st to 30th toserver=1 rows by ascending _id. An empty page returns
     * null.
     */
    public final synchronized List findToServerPage(int offset, int recordNum) {
        SQLiteDatabase db = getReadableDatabase();

        String sql = "select * from " + getTableName() + " where toserver=1 order by _id asc  limit " + offset + " , "
                + recordNum;

        LogUtils.info(TAG2, " findByPwdOrderByID sql = " + sql);

        Cursor cursor = db.rawQuery(sql, null);
        List list = cursorToList(cursor);
        cursor.close();
        db.close();
        if (list != null && list.size() > 0) {
            LogUtils.info(TAG2, " findByPwdOrderByID list = " + list.size());
            return list;
        }
        LogUtils.info(TAG2, " findByPwdOrderByID list is null");
        return null;
    }

    /**
     * The count query always yields one row, so the zero default stays only if that row cannot be
     * read.
     */
    public final synchronized int countToServer() {
        SQLiteDatabase db = getReadableDatabase();
        String sql = "select count(*) as number from " + getTableName() + " where toserver=1";
        Cursor cursor = db.rawQuery(sql, null);
        int result = 0;
        if (cursor.moveToNext()) {
            int indexCol = cursor.getColumnIndex("number");
            result = cursor.getInt(indexCol);
        }
        cursor.close();
        db.close();
        return result;
    }


    /**
     * Same lookup as findByMacUsing, but it opens and closes its own readable database.
     */
    public final synchronized LocalHistory findByMac(String mac) {
        SQLiteDatabase db = getReadableDatabase();
        String sql = "select * from " + getTableName() + " where mac='" + escape(mac) + "'  ";
        Cursor cursor = db.rawQuery(sql, null);
        LocalHistory result = null;
        if (cursor.moveToFirst()) {
            result = cursorToBean(cursor);
        }
        cursor.close();
        db.close();
        return result;
    }


    public final synchronized void markToServerByMacList(String macList) {
        // String.valueOf turns null into the text null, which parses as the single MAC null. A
        // malformed list throws IllegalArgumentException before any database is opened.
        String[] macs = parseValueList(String.valueOf(macList));
        if (macs.length == 0) {
            return;
        }
        // One placeholder per parsed MAC. execSQL binds the values, so quotes inside a MAC need no
        // escaping here.
        String sql = "update " + getTableName() + " set toserver=1 where mac in (" + placeholders(macs.length) + ")";
        LogUtils.tmpInfo(TAG2, "updatePwdToServerByMacList--->sql:" + sql);
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(sql, macs);
        db.close();

    }

    /**
     * Returns null for a null or empty list, a list with no values, or no matching rows.
     */
    public final synchronized List findByMacList(String macList) {
        if (TextUtils.isEmpty(macList)) {
            return null;
        }
        String[] macs = parseValueList(macList);
        if (macs.length == 0) {
            return null;
        }
        SQLiteDatabase db = getReadableDatabase();
        String sql = "select * from " + getTableName() + " where mac in (" + placeholders(macs.length) + " ) ";

        Cursor cursor = db.rawQuery(sql, macs);
        List list = cursorToList(cursor);
        cursor.close();
        db.close();
        if (list != null && list.size() > 0) {
            return list;
        }
        return null;
    }

    /**
     * Returns 0 for a null or empty list, or for no values. count(*) gives one row, so the loop
     * keeps that single count.
     */
    public final synchronized int countByMacList(String macList) {
        if (TextUtils.isEmpty(macList)) {
            return 0;
        }
        String[] macs = parseValueList(macList);
        if (macs.length == 0) {
            return 0;
        }
        SQLiteDatabase db = getReadableDatabase();
        String sql = "select count(*) as number from " + getTableName() + " where mac in (" + placeholders(macs.length) + " ) ";
        Cursor cursor = db.rawQuery(sql, macs);
        int result = 0;
        while (cursor.moveToNext()) {
            result = cursor.getInt(cursor.getColumnIndex("number"));
        }
        cursor.close();
        db.close();
        return result;
    }

    // Doubles single quotes so the text stays inside its SQL string literal
    private static String escape(String text) {
        // String.valueOf turns null into the text null, so a null MAC matches the literal 'null'.
        return String.valueOf(text).replace("'", "''");
    }

    // Splits a comma separated list of SQL values ('quoted' or bare) into its values
    private static String[] parseValueList(String list) {
        // Example: 'a''b', c ,'d' gives a'b, c and d. A trailing comma adds nothing, a leading
        // comma adds an empty value, and two bare words with no comma between them, or an unclosed
        // quote, throw IllegalArgumentException.
        List<String> values = new ArrayList<String>();
        int n = list.length();
        int i = 0;
        while (true) {
            while (i < n && Character.isWhitespace(list.charAt(i))) {
                i++;
            }
            if (i >= n) {
                break;
            }
            if (list.charAt(i) == '\'') {
                StringBuilder sb = new StringBuilder();
                i++;
                while (true) {
                    if (i >= n) {
                        throw new IllegalArgumentException("Unterminated value in list: " + list);
                    }
                    char c = list.charAt(i++);
                    if (c == '\'') {
                        // A doubled quote inside a quoted value is one literal quote. A single
                        // quote ends the value.
                        if (i < n && list.charAt(i) == '\'') {
                            sb.append('\'');
                            i++;
                        } else {
                            break;
                        }
                    } else {
                        sb.append(c);
                    }
                }
                values.add(sb.toString());
            } else {
                int start = i;
                while (i < n && list.charAt(i) != ',' && !Character.isWhitespace(list.charAt(i))) {
                    i++;
                }
                values.add(list.substring(start, i));
            }
            while (i < n && Character.isWhitespace(list.charAt(i))) {
                i++;
            }
            if (i < n) {
                if (list.charAt(i) != ',') {
                    throw new IllegalArgumentException("Malformed value list: " + list);
                }
                i++;
            }
        }
        return values.toArray(new String[values.size()]);
    }

    /**
     * For count 3 this gives ?,?,? and for count 0 an empty string. Callers check for zero values
     * before calling it.
     */
    private static String placeholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.toString();
    }

}
