/*
 * Maps LocalHistory beans to rows of the wifihistory table through WIFI_HISTORY_URI and back.
 * Every row is addressed by its mac column: update rewrites the full row, while the other writers
 * touch only the columns they put into a fresh ContentValues and leave the rest as stored. All
 * public lookups and writers are synchronized on the instance, so calls on one WifiHistoryCache
 * never interleave, but separate instances do not lock each other. Enum and boolean fields are
 * stored as integers, so fromCursor and toValues must change together.
 */
package com.quararex.sdw.joinwi.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quararex.sdw.joinwi.bin.ConnectType;
import com.quararex.sdw.joinwi.bin.IntegerHolder;
import com.quararex.sdw.joinwi.bin.LocalHistory;
import com.quararex.sdw.joinwi.dao.AbstractDao;
import com.quararex.sdw.joinwi.provider.WifiSQLiteContentProvider;

public class WifiHistoryCache extends AbstractDao {

    private static final String TAG = WifiHistoryCache.class.getSimpleName();

    private SQLiteDatabase database = null;
    private Context context;

    public WifiHistoryCache(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Expects a cursor positioned on a row, and a null cursor yields null. Booleans read as true
     * only when the stored integer is exactly 1, so 0, 2 or any other value reads as false.
     */
    private static LocalHistory fromCursor(Cursor cursor){
        if(cursor==null) return null;
        LocalHistory bean = new LocalHistory();
        bean.setValue(cursor.getInt(cursor.getColumnIndex("_id")));

        bean.setSsid(cursor.getString(cursor.getColumnIndex("ssid")));
        bean.setMac(cursor.getString(cursor.getColumnIndex("mac")));
        bean.setSecurity(cursor.getInt(cursor.getColumnIndex("security")));
        bean.setRssi(cursor.getInt(cursor.getColumnIndex("rssi")));
        // WifiType holds a ConnectType ordinal. Reordering or inserting enum constants changes
        // what stored rows mean, and a stored value outside values() throws
        // ArrayIndexOutOfBoundsException.
        bean.setType(ConnectType.values()[cursor.getInt(cursor.getColumnIndex("WifiType"))]);
        bean.setHiddenSSID(cursor.getInt(cursor.getColumnIndex("hiddenSSID")) == 1 ? true : false);

        bean.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
        bean.setTypeOrder(cursor.getInt(cursor.getColumnIndex("typeOrder")));
        bean.setAccount(cursor.getString(cursor.getColumnIndex("account")));
        bean.setPassword(cursor.getString(cursor.getColumnIndex("password")));
        bean.setConnectTime(cursor.getLong(cursor.getColumnIndex("connecttime")));

        // Position is held as doubles in longitude and latitude, while the coordinates column read
        // below is a separate string.
        bean.setLongitude(cursor.getDouble(cursor.getColumnIndex("longitude")));
        bean.setLatitude(cursor.getDouble(cursor.getColumnIndex("latitude")));
        bean.setLocation(cursor.getString(cursor.getColumnIndex("location")));
        bean.setWifiDesc(cursor.getString(cursor.getColumnIndex("wifiDesc")));
        bean.setWepTxKeyIndex(cursor.getInt(cursor.getColumnIndex("wepTxKeyIndex")));

        bean.setLocal(cursor.getInt(cursor.getColumnIndex("Local")) == 1 ? true : false);
        bean.setExpressLoginScriptUrl(cursor.getString(cursor.getColumnIndex("ExpressLoginScriptUrl")));
        bean.setAuthFlag(cursor.getString(cursor.getColumnIndex("AuthFlag")));
        bean.setCoordinates(cursor.getString(cursor.getColumnIndex("coordinates")));
        bean.setPoiType(cursor.getInt(cursor.getColumnIndex("poitype")));
        bean.setScriptCode(cursor.getString(cursor.getColumnIndex("scriptCode")));

        // createtime and updatetime are read as long values, and markShared writes
        // System.currentTimeMillis into updatetime.
        bean.setCreateTime(cursor.getLong(cursor.getColumnIndex("createtime")));
        bean.setUpdateTime(cursor.getLong(cursor.getColumnIndex("updatetime")));

        bean.setPwdInfoValid(cursor.getInt(cursor.getColumnIndex("valid")) ==1 ? true:false);
        // toserver and share are kept as plain integers rather than booleans, so values such as
        // the 2 written by invalidate survive a round trip.
        bean.setPwdToServer(cursor.getInt(cursor.getColumnIndex("toserver")));
        bean.setSubmitToServer(cursor.getInt(cursor.getColumnIndex("submit")) == 1 ? true:false);
        bean.setShare(cursor.getInt(cursor.getColumnIndex("share")));
        bean.setProvinceCode(cursor.getString(cursor.getColumnIndex("proCode")));
        bean.setProvinceName(cursor.getString(cursor.getColumnIndex("proName")));

        bean.setSharedIMEI(cursor.getString(cursor.getColumnIndex("Shaei")));
        bean.setSharedIMSI(cursor.getString(cursor.getColumnIndex("Shasi")));
        bean.setShared(cursor.getInt(cursor.getColumnIndex("isSha")) ==1 ? true:false);
        return bean;
    }

    /**
     * _id is not written, so inserts get a database key and updates keep the existing one.
     * Booleans go in as 1 or 0 to match the checks in fromCursor.
     */
    private static ContentValues toValues(LocalHistory bean){
        ContentValues values = new ContentValues();
        values.put("ssid", bean.getSsid());
        values.put("mac", bean.getMac());
        values.put("security", bean.getSecurity());
        values.put("rssi", bean.getRssi());
        // Stored as the ordinal, so the third ConnectType constant, for example, becomes 2.
        values.put("WifiType", bean.getType().ordinal());
        values.put("hiddenSSID", bean.isHiddenSSID()?1:0);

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

        values.put("Local", bean.isLocal() ? 1:0);
        values.put("ExpressLoginScriptUrl", bean.getExpressLoginScriptUrl());
        values.put("AuthFlag", bean.getAuthFlag());
        values.put("coordinates", bean.getCoordinates());
        values.put("poitype", bean.getPoiType());
        values.put("scriptCode", bean.getScriptCode());

        values.put("createtime", bean.getCreateTime());
        values.put("updatetime", bean.getUpdateTime());

        values.put("valid", bean.isPwdInfoValid() ? 1 : 0  );
        values.put("toserver", bean.getPwdToServer());
        values.put("submit", bean.isSubmitToServer()? 1 : 0  );
        values.put("share", bean.getShare());
        values.put("proName", bean.getProvinceName());
        values.put("proCode", bean.getProvinceCode());

        values.put("Shaei", bean.getSharedIMEI());
        values.put("Shasi", bean.getSharedIMSI());
        values.put("isSha", bean.isShared()? 1 : 0  );
        return values;
    }

    @Override
    public ContentValues toContentValues(IntegerHolder bean) {
        return toValues((LocalHistory) bean);
    }

    @Override
    protected IntegerHolder cursorToBean(Cursor cursor) {
        return fromCursor(cursor);
    }

    @Override
    public String getTableName() {
        return "wifihistory";
    }

    public synchronized void update(LocalHistory heistory) {
        ContentResolver resolver;
        resolver = context.getContentResolver();
        String where = "mac=?";
        // The match is by mac, not _id, so every row sharing that mac receives the same values,
        // createtime included.
        resolver.update(WifiSQLiteContentProvider.WIFI_HISTORY_URI, toValues(heistory),
                where, new String[] { String.valueOf(heistory.getMac()) });
    }

    /**
     * Writes the same columns as updateType, but the row is chosen by the mac argument rather than
     * the bean's own mac, so one bean's type can be copied onto another row.
     */
    public synchronized void updateTypeByMac(String mac, LocalHistory heistory) {
        ContentResolver resolver;
        resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("WifiType", heistory.getType().ordinal());
        values.put("typeOrder", heistory.getTypeOrder());
        String where = "mac=?";
        resolver.update(WifiSQLiteContentProvider.WIFI_HISTORY_URI, values, where, new String[] { String.valueOf(mac) });
    }

    public synchronized void updatePassword(String mac, String password) {
        ContentResolver resolver;
        resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("password", password);
        // Storing a new password also sets valid to 0, so fromCursor reports isPwdInfoValid as
        // false until another write sets it back to 1.
        values.put("valid", 0);
        String where = "mac=?";
        resolver.update(WifiSQLiteContentProvider.WIFI_HISTORY_URI, values, where, new String[] { String.valueOf(mac) });
    }

    public synchronized LocalHistory findByMac(String mac) {
        ContentResolver resolver;
        Cursor cursor;
        LocalHistory h = null;

        resolver = context.getContentResolver();
        String where = "mac=?" +"  " ;
        cursor = resolver.query(WifiSQLiteContentProvider.WIFI_HISTORY_URI, null,
                where, new String[] { String.valueOf(mac) }, null);
        // Only the first row for the mac is read, and no match returns null.
        if(cursor.moveToFirst()){
            h = fromCursor(cursor);
        }
        cursor.close();
        return h;
    }

    /**
     * Writes only WifiType and typeOrder for the row with the bean's mac. A bean whose type is
     * null throws on ordinal() before any write happens.
     */
    public synchronized void updateType(LocalHistory item) {
        ContentResolver resolver;
        resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("WifiType", item.getType().ordinal());
        values.put("typeOrder", item.getTypeOrder());
        String where = "mac=?";
        resolver.update(WifiSQLiteContentProvider.WIFI_HISTORY_URI, values, where, new String[] { String.valueOf(item.getMac()) });
    }

    public synchronized void clearPassword(LocalHistory item) {
        ContentResolver resolver;
        resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        // Type and order are rewritten alongside the password, taken from the bean's current
        // values.
        values.put("WifiType", item.getType().ordinal());
        values.put("typeOrder", item.getTypeOrder());
        //clear old password
        values.put("password", "");
        String where = "mac=?";
        resolver.update(WifiSQLiteContentProvider.WIFI_HISTORY_URI, values, where, new String[] { String.valueOf(item.getMac()) });
    }

    public synchronized void invalidate(String mac){
        ContentResolver resolver;
        resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        // Marks the entry invalid, sets toserver to 2 and clears the password in a single update.
        // Other columns such as WifiType are left unchanged.
        values.put("valid", 0);
        values.put("toserver", 2);
        //clear old password
        values.put("password", "");
        String where = "mac=?";
        resolver.update(WifiSQLiteContentProvider.WIFI_HISTORY_URI, values, where, new String[] { String.valueOf(mac) });
    }

    public synchronized void markShared(String mac) {
        ContentResolver resolver;
        resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("share", 1);
        // Sets share and submit to 1 and stamps updatetime with the current time in milliseconds.
        // The separate isSha column is not touched here.
        values.put("updatetime", System.currentTimeMillis());
        values.put("submit", 1);
        String where = "mac=?";
        resolver.update(WifiSQLiteContentProvider.WIFI_HISTORY_URI, values, where, new String[] { String.valueOf(mac) });
    }

    public synchronized void markUnshared(String mac) {
        ContentResolver resolver;
        resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        // Only isSha is reset, while share, submit and updatetime keep their stored values, so
        // this call does not reverse markShared.
        values.put("isSha", 0);

        String where = "mac=?";
        resolver.update(WifiSQLiteContentProvider.WIFI_HISTORY_URI, values, where, new String[] { String.valueOf(mac) });
    }
        
}
