/*
 * Stores and reads rows of the compress table through the content provider at COMPRESS_URI, and
 * every column value passes through StringCipher as text, numbers included. toContentValues turns
 * a bean into encrypted column values for both insert and update, and readEntry reverses it by
 * decrypting each column and parsing the numeric ones back. Both directions call
 * StringCipher.setKey with the same key before they touch any column, so a stored row reads back
 * with the key it was written with. Reads go through the static readEntry, which cursorToBean and
 * findBySd share.
 */
package com.quararex.sdw.joinwi.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.quararex.sdw.joinwi.bin.IntegerHolder;
import com.quararex.sdw.joinwi.bin.XAccessPoint2;
import com.quararex.sdw.joinwi.crypto.StringCipher;
import com.quararex.sdw.joinwi.dao.AbstractDao;
import com.quararex.sdw.joinwi.provider.WifiSQLiteContentProvider;

import java.util.List;

/**
 * @ClassName: CompressDao
 * @Description: compress 数据表 数据访问层，所有字段加密后存储
 * 
 *
 */
public final class CompressDao extends AbstractDao {

    /** Context */
    private Context context;
    
	/**
	 * @param context
	 */
	public CompressDao(Context context) {
		// The context is kept as well as passed up, because every query and write in this class
		// goes through its ContentResolver.
		super(context);
		this.context = context;
	}
	
	@Override
	public void save(IntegerHolder obj) {
		// save is the generic AbstractDao entry point; passing any IntegerHolder that is not an
		// XAccessPoint2 throws ClassCastException at this cast.
		XAccessPoint2 xa = (XAccessPoint2)obj;
		insert(xa);
	}
	
	/**
	 * @param obj
	 */
	public void insert(XAccessPoint2 obj) {
		// toContentValues encrypts every column and sets ct to the current time rather than to the
		// bean's create time.
		context.getContentResolver().insert(
				WifiSQLiteContentProvider.COMPRESS_URI,
				  toContentValues(obj));
	}
	
	public void update(XAccessPoint2 obj) {
		ContentResolver cr = context.getContentResolver();
		// Rows are matched on sd using the encrypted getSsid; every match gets all columns rewritten,
		// and ct is reset to the current time.
		String selection = new StringBuilder().append("sd").append('=').append('?').append(' ').toString();
		// sd holds ciphertext, so the ssid is encrypted before it is bound; a plain ssid would
		// only match if it equalled the stored ciphertext.
		String[] selectionArgs = {StringCipher.encrypt(obj.getSsid())};
		cr.update(WifiSQLiteContentProvider.COMPRESS_URI, toContentValues(obj), selection, selectionArgs);
	}

	@Override
	public String getTableName() {
		return "compress";
	}
	
	@Override
	protected IntegerHolder cursorToBean(Cursor cursor) {
		// Delegates to the static readEntry so that findBySd can decode rows the same way.
		return readEntry(cursor);
	}

	/**
	 * Returns null for a null cursor; otherwise it reads whatever row the cursor is on, so callers
	 * must move it onto a row first.
	 */
	private static  XAccessPoint2 readEntry(Cursor cursor) {
		if (cursor == null)
			return null;
		// The key is set before any decrypt, the same key toContentValues sets before it encrypts.
		StringCipher.setKey("CHANGEME");
		XAccessPoint2 e = new XAccessPoint2();
		e.setValue(cursor.getInt(cursor.getColumnIndex("_id")));
		e.setSsid(StringCipher.decrypt(cursor.getString(cursor.getColumnIndex("sd"))));
		e.setMac(StringCipher.decrypt(cursor.getString(cursor.getColumnIndex("mc"))));
		e.setMd5(StringCipher.decrypt(cursor.getString(cursor.getColumnIndex("md"))));
		String longitude = StringCipher.decrypt(cursor.getString(cursor.getColumnIndex("lng")));
		// An empty longitude leaves the bean's default in place; text that does not parse as a
		// double, such as "abc", is stored as 0.
		if (!TextUtils.isEmpty(longitude)) {
			try {
				e.setLongitude(Double.parseDouble(longitude));
			} catch(Exception ex) {
				e.setLongitude(0);
			}
		}
		String latitude = StringCipher.decrypt(cursor.getString(cursor.getColumnIndex("lat")));
		if (!TextUtils.isEmpty(latitude)) {
			try {
				e.setLatitude(Double.parseDouble(latitude));
			} catch(Exception ex) {
				e.setLatitude(0);
			}
		}
		e.setProvinceName(StringCipher.decrypt(cursor.getString(cursor.getColumnIndex("proname"))));
		e.setProvinceCode(StringCipher.decrypt(cursor.getString(cursor.getColumnIndex("procode"))));
		String zipPath = StringCipher.decrypt(cursor.getString(cursor.getColumnIndex("zpa")));
		e.setZipPath(zipPath);
		String fileType = StringCipher.decrypt(cursor.getString(cursor.getColumnIndex("ft")));
		// An empty ft leaves the default file type; text that does not parse makes the code infer
		// the type from zpa below.
		if (!TextUtils.isEmpty(fileType)) {
			try {
				e.setFileType(Integer.parseInt(fileType));
			} catch(Exception ex) {
				// With no zip path the type becomes -1, otherwise 1; for example ft "x" with zpa
				// "/a.zip" gives 1.
				if (TextUtils.isEmpty(zipPath)) {
					e.setFileType(-1);
				} else {
					e.setFileType(1);
				}
			}
		}
		e.setPageInfoList(StringCipher.decrypt(cursor.getString(cursor.getColumnIndex("pil"))));
		String createTime = StringCipher.decrypt(cursor.getString(cursor.getColumnIndex("ct")));
		// ct is parsed with no fallback, so text that is not a long throws NumberFormatException
		// out of readEntry.
		e.setCreateTime(Long.parseLong(createTime));
		e.setScriptMd5(StringCipher.decrypt(cursor.getString(cursor.getColumnIndex("smd5"))));
		String sm = StringCipher.decrypt(cursor.getString(cursor.getColumnIndex("smo")));
		// Module, upload type and type below follow one rule: empty text keeps the default, and
		// text that does not parse becomes 0.
		if(!TextUtils.isEmpty(sm)){
			try {
				e.setScriptModule(Integer.parseInt(sm));
			} catch(Exception ex) {
				e.setScriptModule(0);
			}
		}
		String cit = StringCipher.decrypt(cursor.getString(cursor.getColumnIndex("cde")));
		if(!TextUtils.isEmpty(cit)){
			try {
				e.setCityCode(cit);
			} catch(Exception ex) {
				e.setCityCode("");
			}
		}
		String dic = StringCipher.decrypt(cursor.getString(cursor.getColumnIndex("discoe")));
		if(!TextUtils.isEmpty(dic)){
			try {
				e.setDistrictCode(dic);
			} catch(Exception ex) {
				e.setDistrictCode("");
			}
		}
		String upt = StringCipher.decrypt(cursor.getString(cursor.getColumnIndex("upTe")));
		if(!TextUtils.isEmpty(upt)){
			try {
				e.setUploadType(Integer.parseInt(upt));
			} catch(Exception ex) {
				e.setUploadType(0);
			}
		}
		String ty = StringCipher.decrypt(cursor.getString(cursor.getColumnIndex("te")));
		if(!TextUtils.isEmpty(ty)){
			try {
				e.setType(Integer.parseInt(ty));
			} catch(Exception ex) {
				e.setType(0);
			}
		}
		return e;
	}

	/* (non-Javadoc)
	 * @see com.quararex.sdw.joinwi.dao.AbstractDao#toContentValues(com.quararex.sdw.joinwi.bin.IntegerHolder)
	 */
	@Override
	public ContentValues toContentValues(IntegerHolder obj) {
		// Numbers are turned into decimal text before they are encrypted, so every column holds
		// the ciphertext of a string; a longitude of 116.4 is stored as the encryption of "116.4"
		// and parsed back by readEntry.
		XAccessPoint2 bean = (XAccessPoint2)obj;
		ContentValues values = new ContentValues();
		StringCipher.setKey("CHANGEME");
		values.put("sd", StringCipher.encrypt(bean.getSsid()));
		values.put("mc", StringCipher.encrypt(bean.getMac()));
		values.put("md", StringCipher.encrypt(bean.getMd5()));
		values.put("lng", StringCipher.encrypt(new StringBuilder().append(bean.getLongitude()).toString()));
		values.put("lat", StringCipher.encrypt( new StringBuilder().append(bean.getLatitude()).toString()));
		values.put("proname", StringCipher.encrypt(bean.getProvinceName()));
		values.put("procode", StringCipher.encrypt(bean.getProvinceCode()));
		values.put("zpa", StringCipher.encrypt(bean.getZipPath()));
		// The bean's create time is ignored here, so each insert or update stamps the row with the
		// current time in milliseconds.
		values.put("ct", StringCipher.encrypt(new StringBuilder().append(System.currentTimeMillis()).toString()));
		values.put("ft", StringCipher.encrypt(new StringBuilder().append(bean.getFileType()).toString()));
		values.put("pil", StringCipher.encrypt(bean.getPageInfoList()));
		values.put("smd5", StringCipher.encrypt(bean.getScriptMd5()));
		values.put("smo", StringCipher.encrypt(new StringBuilder().append(bean.getScriptModule()).toString()));
		values.put("cde", StringCipher.encrypt(bean.getCityCode()));
		values.put("discoe", StringCipher.encrypt(bean.getDistrictCode()));
		values.put("upTe", StringCipher.encrypt(new StringBuilder().append(bean.getUploadType()).toString()));
		values.put("te", StringCipher.encrypt(new StringBuilder().append(bean.getType()).toString()));
		return values;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public List findAll() {
		List ret = null;
		ContentResolver cr = context.getContentResolver();
		// No selection and no sort order, so every row comes back in the provider's default order.
		Cursor cur = cr.query(WifiSQLiteContentProvider.COMPRESS_URI, null, null, null, null);
		// The list is built while the cursor is still open; the cursor is closed only after that.
		ret = cursorToList(cur);
		cur.close();
		return ret;
	}

	/**
	 * @param sd
	 * @return
	 */
	public XAccessPoint2 findBySd(String sd) {
		XAccessPoint2 xap = null;
		ContentResolver cr = context.getContentResolver();
		// The argument is bound to sd unchanged, and sd holds ciphertext, so a caller must pass
		// the value in the encrypted form that is stored.
		String selection = 
			new StringBuilder()
			.append("sd")
			.append('=')
			.append('?')
			.append(' ')
			.append(' ')
			.toString();
		// String.valueOf turns a null sd into the text "null", so a null argument is matched as
		// that text.
		String[] selectionArgs = {String.valueOf(sd)};
		Cursor cur = cr.query(WifiSQLiteContentProvider.COMPRESS_URI, null, selection, selectionArgs, null);
		// Only the first matching row is decoded; with no match the method returns null.
		if(cur.moveToFirst()){
			xap = CompressDao.readEntry(cur);
		}
		cur.close();
		return xap;
	}


}
