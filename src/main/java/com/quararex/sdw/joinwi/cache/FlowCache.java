/*
 * Persists SyncRecord rows in the flow table via FLOW_URI and answers three reads: the row for a
 * date, the row with the greatest date, and the sum of totalsaveflow over the whole table.
 * fromCursor and toValues hold the column mapping used by every read and write here. The
 * AbstractDao overrides expose that mapping and the table name to the base class, and save simply
 * delegates to insert.
 */
package com.quararex.sdw.joinwi.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.quararex.sdw.joinwi.bin.IntegerHolder;
import com.quararex.sdw.joinwi.bin.SyncRecord;
import com.quararex.sdw.joinwi.dao.AbstractDao;
import com.quararex.sdw.joinwi.provider.WifiSQLiteContentProvider;

import java.util.List;

public class FlowCache extends AbstractDao {
	private static final String TAG = FlowCache.class.getSimpleName();
	private Context context;

	public FlowCache(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Expects a cursor already positioned on a row. Field and column names differ: startTime holds
	 * startreceive, endTime holds starttraffic, syncTime holds endreceive, retryCount holds
	 * endtraffic, version holds totalsaveflow, updateTime holds createtime and expireTime holds
	 * updatetime.
	 */
	private static SyncRecord fromCursor(Cursor cursor) {
		if (cursor == null)
			return null;
		SyncRecord bean = new SyncRecord();
		bean.setValue(cursor.getInt(cursor.getColumnIndex("_id")));
		bean.setName(cursor.getString(cursor.getColumnIndex("date")));
		bean.setStartTime(cursor.getLong(cursor
				.getColumnIndex("startreceive")));
		bean.setEndTime(cursor.getLong(cursor
				.getColumnIndex("starttraffic")));
		bean.setSyncTime(cursor.getLong(cursor
				.getColumnIndex("endreceive")));
		bean.setRetryCount(cursor.getLong(cursor
				.getColumnIndex("endtraffic")));
		bean.setVersion(cursor.getLong(cursor
				.getColumnIndex("totalsaveflow")));
		bean.setUpdateTime(cursor.getLong(cursor
				.getColumnIndex("createtime")));
		bean.setExpireTime(cursor.getLong(cursor
				.getColumnIndex("updatetime")));
		return bean;
	}

	private static ContentValues toValues(SyncRecord bean) {
		ContentValues values = new ContentValues();
		values.put("date", bean.getName());
		values.put("startreceive", bean.getStartTime());
		values.put("starttraffic", bean.getEndTime());
		values.put("endreceive", bean.getSyncTime());
		values.put("endtraffic", bean.getRetryCount());
		values.put("totalsaveflow", bean.getVersion());
		values.put("createtime", bean.getUpdateTime());
		values.put("updatetime", bean.getExpireTime());
		return values;
	}

	@Override
	public ContentValues toContentValues(IntegerHolder bean) {
		return toValues((SyncRecord) bean);
	}

	@Override
	public String getTableName() {
		return "flow";
	}

	@Override
	protected IntegerHolder cursorToBean(Cursor cursor) {
		return fromCursor(cursor);
	}

	public void update(SyncRecord record) {
		ContentResolver resolver;
		resolver = context.getContentResolver();
		// The id is concatenated into the selection, so a record with value 7 updates the row
		// matched by "_id=7". _id itself is not among the written values.
		String where = "_id=" + record.getValue();
		resolver.update(WifiSQLiteContentProvider.FLOW_URI, toValues(record),
				where, null);

	}

	public SyncRecord findByDate(String date) {
		ContentResolver resolver;
		Cursor cursor;
		SyncRecord pwd = null;

		resolver = context.getContentResolver();
		String where = "date=?";

		cursor = resolver.query(WifiSQLiteContentProvider.FLOW_URI, null, where,
				new String[] { String.valueOf(date) }, null);
		// Only the first matching row is read, and with no match the method returns null.
		if (cursor.moveToFirst()) {
			pwd = fromCursor(cursor);
		}
		cursor.close();
		return pwd;
	}

	@Override
	public void save(IntegerHolder bean) {
		insert((SyncRecord) bean);
	}

	public void insert(SyncRecord record) {
		context.getContentResolver().insert(WifiSQLiteContentProvider.FLOW_URI,
				toValues(record));

	}

	public List<SyncRecord> getAll() {
		List<SyncRecord> list;
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(WifiSQLiteContentProvider.FLOW_URI,
				null, null, null, "date desc  limit 0 , 1");
		list = (List<SyncRecord>) cursorToList(cursor);
		cursor.close();
		return list;
	}

	public long getTotalSaveFlow() {
		long save = 0;
		ContentResolver resolver = context.getContentResolver();
		String[] projection = { "sum(totalsaveflow)" };
		Cursor cursor = resolver.query(WifiSQLiteContentProvider.FLOW_URI,
				projection, null, null, null);

		// The aggregate query yields a single row whose only column is the sum. save starts at 0
		// in case no row is read.
		if (cursor.moveToFirst()) {
			save = cursor.getLong(0);
		}
		cursor.close();
		return save;

	}

}
