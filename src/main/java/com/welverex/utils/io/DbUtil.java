/*
 * Opens the app's SQLite database through SQLiteOpenHelper, creating four tables and, on a version
 * upgrade, dropping and recreating them, so upgrades discard stored data. Subclasses use exists,
 * execSQL and query, which all hold one static lock shared by every instance, so database work
 * from different DbUtil objects is serialized.
 */
package com.welverex.utils.io;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welverex.utils.LogUtils;

/**
 * SQLite数据库帮助类，负责建表、升级及加锁的读写操作
 *
 */
public class DbUtil extends SQLiteOpenHelper
{
	protected static final String DB_NAME = "zaozixi";
	private static final int DB_VERSION = 13;
	private static final String TAG = "DbUtil";
	/**
	 * Java locks are reentrant, so execSQL(String) can call execSQL(db, ...) while already holding
	 * this lock.
	 */
	private static final byte[] _writeLock = new byte[0];
	

	private static final String[] create_sqls = { 
		"CREATE TABLE image_cache (url TEXT NOT NULL PRIMARY KEY,image " + "BLOB,time INT NOT NULL)",	
		"CREATE TABLE user_favor_cache (albumId TEXT NOT NULL PRIMARY KEY,albumInfo " + "TEXT  NOT NULL,time INT NOT NULL)",	
		"CREATE TABLE user_favor (albumId TEXT NOT NULL PRIMARY KEY,albumInfo " + "TEXT  NOT NULL,time INT NOT NULL)",
		"CREATE TABLE user_package (pkgId TEXT NOT NULL PRIMARY KEY,pkgName " + "TEXT  NOT NULL,pkgExpireTime TEXT  NOT NULL," 
		+ "userToken TEXT  NOT NULL," + "tryFlag int NOT NULL)" };
	
	/**
	 * Must name every table in create_sqls: onUpgrade drops only these, and a CREATE for a table
	 * left in place fails and is only logged.
	 */
	private static final String[] tables = { "image_cache", "user_favor_cache", "user_favor", "user_package" };

	public DbUtil(Context context)
	{
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		LogUtils.d(TAG, "onCreate");
		for (String sqls : create_sqls)
			execSQL(db, sqls);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		LogUtils.d(TAG, "onUpgrade");
		for (String table : tables)
			execSQL(db, "drop table " + table);

		onCreate(db);
	}

	protected boolean exists(String sql, String... params)
	{
		boolean result = true;
		synchronized (_writeLock)
		{
			SQLiteDatabase db = null;
			Cursor cur = null;
			try
			{
				db = this.getReadableDatabase();
				cur = db.rawQuery(sql, params);
				// True when the query yields at least one row; zero rows or any exception give
				// false.
				if (cur.getCount() <= 0)
					result = false;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				result = false;
			}
			finally
			{
				close(db, cur);
			}

			return result;
		}

	}

	protected boolean execSQL(String sql, Object... params)
	{
		boolean result = false;
		synchronized (_writeLock)
		{
			SQLiteDatabase db = null;
			try
			{
				db = this.getWritableDatabase();
				result = execSQL(db, sql, params);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				close(db);
			}

			return result;
		}

	}

	protected boolean execSQL(SQLiteDatabase db, String sql, Object... params)
	{
		boolean result = false;
		synchronized (_writeLock)
		{
			try
			{
				LogUtils.d(TAG, sql);
				db.execSQL(sql, params);
				result = true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			return result;
		}
	}

	/**
	 * The lock covers only rawQuery; the caller owns the returned cursor and the database and
	 * should pass them to close.
	 */
	protected Cursor query(SQLiteDatabase db, String sql, String... params)
	{
		synchronized (_writeLock)
		{
			Cursor result = db.rawQuery(sql, params);
			return result;
		}
	}

	protected void close(Object... objs)
	{
		if (objs == null)
			return;

		for (Object obj : objs)
		{
			if (obj == null)
				continue;
			try
			{
				// Null entries and objects that are neither Cursor nor SQLiteDatabase are skipped,
				// and a failing close does not stop the rest.
				if (obj instanceof Cursor)
					((Cursor) obj).close();
				else if (obj instanceof SQLiteDatabase)
					((SQLiteDatabase) obj).close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
