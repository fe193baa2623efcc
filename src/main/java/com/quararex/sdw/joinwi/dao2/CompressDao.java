/*
 * Persists access-point records to the compress table with every stored column passed through
 * StringCipher, and rebuilds beans from cursor rows. toContentValues turns each field into text
 * and encrypts it. fromCursor decrypts each column and parses numbers back, with a fallback for
 * each field. queryByTe encrypts its argument so it can be compared with stored ciphertext. Each
 * path that encrypts or decrypts sets the key through a static call on StringCipher right before
 * use, so the key is shared state that is reset each time rather than held by this DAO.
 */
package com.quararex.sdw.joinwi.dao2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.quararex.sdw.joinwi.bin.IntegerHolder;
import com.quararex.sdw.joinwi.bin.XAccessPoint2;
import com.quararex.sdw.joinwi.dao.AbstractDao;
import com.quararex.sdw.joinwi.crypto.StringCipher;

import java.util.List;

public final class CompressDao extends AbstractDao {
    public CompressDao(Context context) {
        super(context);
    }

    // every column of this table is stored encrypted
    private static XAccessPoint2 fromCursor(Cursor cursor) {
        // A null cursor yields a null bean rather than an exception, so callers of cursorToBean
        // must allow for a null result.
        if(cursor == null) {
            return null;
        }

        // The key lives in StringCipher, not in this DAO, so it is reset here before the first
        // decrypt.
        StringCipher.setKey("vLDWIjdi");
        XAccessPoint2 accessPoint = new XAccessPoint2();
        // _id is the only column read without decryption, because toContentValues never writes it.
        accessPoint.setValue(Integer.valueOf(cursor.getInt(cursor.getColumnIndex("_id"))));
        accessPoint.setSsid(StringCipher.decrypt(cursor.getString(cursor.getColumnIndex("sd"))));
        accessPoint.setMac(StringCipher.decrypt(cursor.getString(cursor.getColumnIndex("mc"))));
        accessPoint.setMd5(StringCipher.decrypt(cursor.getString(cursor.getColumnIndex("md"))));
        // An empty decrypted value leaves longitude as the bean was created, while text that fails
        // to parse, such as "abc", sets it to 0; latitude below follows the same rule.
        String value = StringCipher.decrypt(cursor.getString(cursor.getColumnIndex("lng")));
        if(!TextUtils.isEmpty(value)) {
            try {
                accessPoint.setLongitude(Double.parseDouble(value));
            }
            catch(Exception e) {
                accessPoint.setLongitude(0);
            }
        }

        value = StringCipher.decrypt(cursor.getString(cursor.getColumnIndex("lat")));
        if(!TextUtils.isEmpty(value)) {
            try {
                accessPoint.setLatitude(Double.parseDouble(value));
            }
            catch(Exception e) {
                accessPoint.setLatitude(0);
            }
        }

        accessPoint.setProvinceName(StringCipher.decrypt(cursor.getString(cursor.getColumnIndex("proname"))));
        accessPoint.setProvinceCode(StringCipher.decrypt(cursor.getString(cursor.getColumnIndex("procode"))));
        // zipPath is decrypted before ft because the file-type fallback below depends on it.
        String zipPath = StringCipher.decrypt(cursor.getString(cursor.getColumnIndex("zpa")));
        accessPoint.setZipPath(zipPath);
        // When the file-type text does not parse, the fallback depends on zipPath: a blank path
        // gives -1 and any other path gives 1. An empty value skips both cases.
        value = StringCipher.decrypt(cursor.getString(cursor.getColumnIndex("ft")));
        if(!TextUtils.isEmpty(value)) {
            try {
                accessPoint.setFileType(Integer.parseInt(value));
            }
            catch(Exception e) {
                if(TextUtils.isEmpty(zipPath)) {
                    accessPoint.setFileType(-1);
                }
                else {
                    accessPoint.setFileType(1);
                }
            }
        }

        accessPoint.setPageInfoList(StringCipher.decrypt(cursor.getString(cursor.getColumnIndex("pil"))));
        // Create time has no fallback, so a decrypted value that is not a decimal number makes
        // Long.parseLong throw out of fromCursor.
        accessPoint.setCreateTime(Long.parseLong(StringCipher.decrypt(cursor.getString(cursor.getColumnIndex("ct")))));
        accessPoint.setScriptMd5(StringCipher.decrypt(cursor.getString(cursor.getColumnIndex("smd5"))));
        value = StringCipher.decrypt(cursor.getString(cursor.getColumnIndex("smo")));
        if(!TextUtils.isEmpty(value)) {
            try {
                accessPoint.setScriptModule(Integer.parseInt(value));
            }
            catch(Exception e) {
                accessPoint.setScriptModule(0);
            }
        }

        // City and district codes stay as decrypted text, and only an empty value is skipped; the
        // setters take strings, so nothing here is parsed.
        value = StringCipher.decrypt(cursor.getString(cursor.getColumnIndex("cde")));
        if(!TextUtils.isEmpty(value)) {
            try {
                accessPoint.setCityCode(value);
            }
            catch(Exception e) {
                accessPoint.setCityCode("");
            }
        }

        value = StringCipher.decrypt(cursor.getString(cursor.getColumnIndex("discoe")));
        if(!TextUtils.isEmpty(value)) {
            try {
                accessPoint.setDistrictCode(value);
            }
            catch(Exception e) {
                accessPoint.setDistrictCode("");
            }
        }

        // Upload type and type fall back to 0 on unparseable text, mirroring the integer strings
        // that toContentValues writes.
        value = StringCipher.decrypt(cursor.getString(cursor.getColumnIndex("upTe")));
        if(!TextUtils.isEmpty(value)) {
            try {
                accessPoint.setUploadType(Integer.parseInt(value));
            }
            catch(Exception e) {
                accessPoint.setUploadType(0);
            }
        }

        value = StringCipher.decrypt(cursor.getString(cursor.getColumnIndex("te")));
        if(!TextUtils.isEmpty(value)) {
            try {
                accessPoint.setType(Integer.parseInt(value));
            }
            catch(Exception e) {
                accessPoint.setType(0);
            }
        }

        return accessPoint;
    }

    @Override
    public final ContentValues toContentValues(IntegerHolder bean) {
        XAccessPoint2 accessPoint = (XAccessPoint2)bean;
        ContentValues values = new ContentValues();
        // Numbers are written as decimal text before encryption, so longitude 116.5 is stored as
        // the encryption of "116.5" and fromCursor can parse it back.
        StringCipher.setKey("vLDWIjdi");
        values.put("sd", StringCipher.encrypt(accessPoint.getSsid()));
        values.put("mc", StringCipher.encrypt(accessPoint.getMac()));
        values.put("md", StringCipher.encrypt(accessPoint.getMd5()));
        values.put("lng", StringCipher.encrypt(String.valueOf(accessPoint.getLongitude())));
        values.put("lat", StringCipher.encrypt(String.valueOf(accessPoint.getLatitude())));
        values.put("proname", StringCipher.encrypt(accessPoint.getProvinceName()));
        values.put("procode", StringCipher.encrypt(accessPoint.getProvinceCode()));
        values.put("zpa", StringCipher.encrypt(accessPoint.getZipPath()));
        // ct is stamped with the current time on every conversion instead of being taken from the
        // bean, so each write that uses these values records when it was made.
        values.put("ct", StringCipher.encrypt(String.valueOf(System.currentTimeMillis())));
        values.put("ft", StringCipher.encrypt(String.valueOf(accessPoint.getFileType())));
        values.put("pil", StringCipher.encrypt(accessPoint.getPageInfoList()));
        values.put("smd5", StringCipher.encrypt(accessPoint.getScriptMd5()));
        values.put("smo", StringCipher.encrypt(String.valueOf(accessPoint.getScriptModule())));
        values.put("cde", StringCipher.encrypt(accessPoint.getCityCode()));
        values.put("discoe", StringCipher.encrypt(accessPoint.getDistrictCode()));
        values.put("upTe", StringCipher.encrypt(String.valueOf(accessPoint.getUploadType())));
        values.put("te", StringCipher.encrypt(String.valueOf(accessPoint.getType())));
        return values;
    }

    @Override
    protected final IntegerHolder cursorToBean(Cursor cursor) {
        return CompressDao.fromCursor(cursor);
    }

    @Override
    public final String getTableName() {
        return "compress";
    }

    /**
     * Matches rows by type by encrypting the argument the same way toContentValues encrypts te. It
     * finds rows only while encrypt returns the same ciphertext for the same key and text. It
     * returns null rather than an empty list when nothing matches, and callers on the same
     * instance run one at a time.
     */
    public final synchronized List queryByTe(int type) {
        StringCipher.setKey("vLDWIjdi");
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("select * from compress where te=? ",
                new String[] { String.valueOf(StringCipher.encrypt(String.valueOf(type))) });
        List list = this.cursorToList(cursor);
        // The cursor and database are closed here, so cursorToList must have built the whole list
        // before this point.
        cursor.close();
        database.close();
        return list == null || list.size() <= 0 ? null : list;
    }
}
