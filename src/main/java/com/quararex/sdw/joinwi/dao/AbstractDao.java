/*
 * Generic SQLite access on top of WifiDbHelper: insert, update, delete and select-all all go
 * through the subclass hooks for the table name and for converting between Cursor rows,
 * ContentValues and beans. Writes open a writable database and close it afterwards, unless a
 * caller passes its own database with flag false, as saveAll does to insert many beans over one
 * connection.
 */
package com.quararex.sdw.joinwi.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quararex.sdw.joinwi.bin.IntegerHolder;
import com.quararex.sdw.joinwi.provider.WifiDbHelper;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Base DAO. Each subclass supplies a table name and the mapping between rows and IntegerHolder
 * values of type T. Public operations lock on this instance.
 */
public abstract class AbstractDao<T extends IntegerHolder> extends WifiDbHelper {
	private static final String TAG = AbstractDao.class.getSimpleName();

	public AbstractDao(Context context) {
		super(context);
	}

	public abstract String getTableName();

	protected abstract IntegerHolder cursorToBean(Cursor cursor);

	public abstract ContentValues toContentValues(IntegerHolder integerholder);

	public synchronized void deleteAll() {
		execSql(new StringBuilder("delete from ").append(getTableName()).toString());
	}

	public synchronized void deleteById(int id) {
		execSql(new StringBuilder("delete from ").append(getTableName()).append(" where _id=").append(id).toString());
	}

	/**
	 * Updates rows matched by a raw where clause with no bind arguments, on a fresh writable
	 * database that is closed afterwards.
	 */
	public final synchronized void update(IntegerHolder integerholder, String s) {
		updateBean(integerholder, s, null, true, null);
	}

	/**
	 * Opens a writable database when database is null. With flag true it closes whichever database
	 * it used, even one the caller passed in, so pass false to keep a shared connection open.
	 * Errors from update are logged, and the close still happens.
	 */
	public void updateBean(IntegerHolder integerHolder, String where, String[] wherevalue,
			boolean flag, SQLiteDatabase database) {
		synchronized (this) {
			SQLiteDatabase db = null;
			if (database == null) {
				synchronized (this) {
					db = getWritableDatabase();
				}
			} else {
				db = database;
			}
			try {
				synchronized (this) {
					db.update(getTableName(), toContentValues(integerHolder), where, wherevalue);
				}
			} catch (Exception e) {
				LogUtils.error(TAG,	new StringBuilder(getClass()
						.getSimpleName()).append(" updateBean has error: ").append(e.getMessage()).toString());
				e.printStackTrace();
			}
			if (flag)
				db.close();
		}
	}

	public void saveBean(IntegerHolder integerHolder, boolean flag, SQLiteDatabase database) {
		SQLiteDatabase tmpDb;
		synchronized (this) {
			if (database == null) {
				synchronized (this) {
					tmpDb = getWritableDatabase();
				}
			} else {
				tmpDb = database;
			}
			try {
				synchronized (this) {
					// SQLiteDatabase.insert returns the new row id, or -1 on failure; the id is
					// narrowed to int and stored in the bean through setValue, so a failed insert
					// leaves -1 there.
					long tmpId = tmpDb.insert(getTableName(), null,	toContentValues(integerHolder));
					integerHolder.setValue((int) tmpId);
				}
			} catch (Exception e) {
				LogUtils.error(TAG,	new StringBuilder(getClass().getSimpleName()).append(" saveBean has error: ").append(e.getMessage()).toString());
				e.printStackTrace();
			}
			if (flag)
				tmpDb.close();
		}
	}

	public final void execSql(String sql) {
		synchronized (this) {
			synchronized (this) {
				SQLiteDatabase mSqLiteDatabase = getWritableDatabase();
				mSqLiteDatabase.execSQL(sql);
				mSqLiteDatabase.close();
			}
		}
	}

	public final void saveAll(Collection c) {
		synchronized (this) {
			synchronized (this) {
				SQLiteDatabase database = getWritableDatabase();
				IntegerHolder integerHolder;

				// Each element is fetched in the loop body and saved in the update clause, so
				// every element is saved once after it is read; flag false keeps the shared
				// database open until the loop ends.
				for (Iterator iterator = c.iterator(); iterator.hasNext(); saveBean(integerHolder, false, database))
					integerHolder = (IntegerHolder) iterator.next();

				database.close();
			}
		}
	}

	public List<T> findAll() {
		synchronized (this) {
			synchronized (this) {
				SQLiteDatabase database = getReadableDatabase();
				Cursor cursor = database.rawQuery(new StringBuilder("select * from ").
						append(getTableName()).toString(), null);
				List<T> list = cursorToList(cursor);
				cursor.close();
				database.close();
				// An empty table gives null, not an empty list, because cursorToList returns null
				// when it built no bean.
				if (null != list && list.size() > 0) {
					LogUtils.info(TAG, new StringBuilder(" findAll list = ")
							.append(list.size()).toString());
					return list;
				}
				LogUtils.info(TAG, " findAll list is null");
				return null;
			}
		}
	}

	@SuppressWarnings("unchecked")
	public final List<T> cursorToList(Cursor cursor) {
		List<T> list = new ArrayList<T>();
		// Rows for which cursorToBean returns null are skipped, and null is returned if none
		// remain; the caller keeps ownership of the cursor and must close it.
		while (cursor.moveToNext()) {
			IntegerHolder bean = cursorToBean(cursor);
			if (null != bean)
				list.add((T) bean);
		}
		return list.size() > 0 ? list : null;
	}

	/**
	 * Empty hook; among these methods only save calls it, after the insert.
	 */
	protected void onDataChanged() {
	}

	public synchronized void save(IntegerHolder integerHolder) {
		saveBean(integerHolder, true, null);
		onDataChanged();
	}
}
