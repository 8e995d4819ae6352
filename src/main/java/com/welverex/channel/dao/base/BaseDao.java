/*
 * Base SQLite helper on which each subclass keeps one table inside the shared zaozixi database.
 * The constructor opens one writable connection and runs onCreate itself, so each subclass's table
 * is created with create if not exists even when the database file already exists. The insert,
 * update, delete and query helpers then all act on getTableName() through that connection.
 */
package com.welverex.channel.dao.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 持久化Dao
 *
 */
public abstract class BaseDao extends SQLiteOpenHelper {
	private static final String DB_NAME = "zaozixi";
	private static int VERSION = 1;
	/**
	 * This is appended straight after the table name, so any replacement from
	 * getTableStructInitSql must likewise start with the opening parenthesis.
	 */
	public static final String DEFAULT_TABLE_STRUCT = "(_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER , "
			+ " name TEXT , orderId INTEGER , selected "
			+ " SELECTED"
			+ ")";
	

	private SQLiteDatabase mSQLiteDatabase;

	public BaseDao(Context context) {
		super(context, DB_NAME, null, VERSION);
		mSQLiteDatabase = this.getWritableDatabase();
		// getTableName and getTableStructInitSql run here, inside the superclass constructor, so
		// they must not depend on fields set in a subclass constructor.
		onCreate(mSQLiteDatabase);
	}

	public abstract String getTableName();
	
	public abstract String getTableStructInitSql();
	
	/**
	 * This must be the last call on an instance: the data methods use mSQLiteDatabase, which is
	 * null afterwards.
	 */
	@Override
	public void close() {
		super.close();
		mSQLiteDatabase.close();
		mSQLiteDatabase = null;
	}
	
	
	/**
	 * 假如需要产生不同的表 请继承该方法，需保证 _id 字段的唯一性
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "create table if not exists " + getTableName(); 
		if(getTableStructInitSql()==null){
			sql += DEFAULT_TABLE_STRUCT;
		}else{
			sql += getTableStructInitSql();	
		}
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// With create if not exists, an upgrade only adds a missing table; existing tables keep
		// their old columns.
		onCreate(db);
	}

	public void insertData(ContentValues contentValues) {
		mSQLiteDatabase.insert(getTableName(), null, contentValues);
	}

	
	/** 数据更新 */
	public void updateData(ContentValues contentValues,String where, String[] whereValue) {
		mSQLiteDatabase.update(getTableName(), contentValues, where, whereValue);
	}

	public void deleteData(String where, String[] whereValue) {
		mSQLiteDatabase.delete(getTableName(), where, whereValue);
	}

	/**
	 * 数据查询,
	 * 参数若是null，表示查询所有字段，需谨慎使用
	 */
	public Cursor selectData(String[] columns, String where, String[] whereValue,
			String groupBy, String having, String orderBy) {
		Cursor c = mSQLiteDatabase.query(getTableName(), columns, where, whereValue, groupBy, having, orderBy);
		return c;
	}

	public SQLiteDatabase getmSQLiteDatabase() {
		return mSQLiteDatabase;
	}

	public void setmSQLiteDatabase(SQLiteDatabase mSQLiteDatabase) {
		this.mSQLiteDatabase = mSQLiteDatabase;
	}

}
