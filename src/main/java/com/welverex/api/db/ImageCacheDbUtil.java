/*
 * Keeps bitmaps in an SQLite table keyed by URL, stored as PNG bytes with a last-write time in
 * seconds, and trims the table when it grows too large. The writes in insert, del and clear all
 * lock on one static object, so insert's contains-then-add sequence and the size check after an
 * add never interleave with other writes from this class. The reads in get, contains and getSize
 * take no lock. Inserting a URL that is already cached only refreshes its time, and that time
 * decides which rows removeOld drops first.
 */
package com.welverex.api.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welverex.utils.StringUtils;
import com.welverex.utils.io.DbUtil;

import java.io.ByteArrayOutputStream;

/**
 * 图片磁盘缓存
 */
public class ImageCacheDbUtil extends DbUtil
{

	public static final String TABLE_NAME = "image_cache";

	/**
	 * When an add pushes the count above this limit, removeOld deletes the REMOVE_SIZE oldest
	 * rows; for example, the 111th image triggers a trim back to 101.
	 */
	private static final int MAX_SIZE = 110;

	private static final int REMOVE_SIZE = 10;

	public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME
			+ " (url TEXT NOT NULL PRIMARY KEY,image BLOB,time INT NOT NULL)";

	/**
	 * The lock is static, so every instance shares it.
	 */
	private static final byte[] _writeLock = new byte[0];

	public ImageCacheDbUtil(Context ctx)
	{
		super(ctx);
	}

	/**
	 * 将图片加入到了磁盘缓存中
	 * 
	 * @param url
	 * @param bm
	 * @return succ or fail
	 */
	public boolean insert(String url, Bitmap bm)
	{
		boolean succ = false;
		synchronized (_writeLock)
		{
			// An empty URL or a null bitmap writes nothing, and the method returns false.
			if (!StringUtils.isEmpty(url) && bm != null)
			{
				if (contains(url))
				{
					succ = updateDb(url);
				}
				else
				{
					succ = addDb(url, bm);
				}
			}
		}
		return succ; 
	}

	/**
	 * 将图片从缓存中删除了
	 * 
	 * @param url
	 *            图片的url地址
	 * @return succ or fail
	 */
	public boolean del(String url)
	{
		synchronized (_writeLock)
		{
			String sql = "delete  from " + TABLE_NAME + " where url=?";
			return super.execSQL(sql, url);
		}
	}

	/**
	 * 将所有的图片从缓存中清除掉
	 * 
	 * @return succ or fail
	 */
	public boolean clear()
	{
		synchronized (_writeLock)
		{
			String sql = "delete  from " + TABLE_NAME;
			return super.execSQL(sql);
		}
	}

	/**
	 * 是否包含了该地址的图片
	 * 
	 * @param url
	 *            图片的url地址
	 * @return succ or fail
	 */
	public boolean contains(String url)
	{
		String sql = "select  url from " + TABLE_NAME + " where url=?";
		return super.exists(sql, url);
	}

	/**
	 * 从缓存中获取图片
	 * 
	 * @param url
	 *            图片的url地址
	 * @return bitmap
	 */
	public Bitmap get(String url)
	{
		Bitmap bm = null;
		String sql = "select image from " + TABLE_NAME + " where url=?";
		SQLiteDatabase db = super.getReadableDatabase();
		Cursor cur = super.query(db, sql, url);
		if (cur.getCount() > 0)
		{
			cur.moveToFirst();
			byte[] data = cur.getBlob(0);
			bm = BitmapFactory.decodeByteArray(data, 0, data.length);
			super.close(db, cur);
		}
		else
		{
			super.close(db, cur);
		}
		return bm;
	}

	/**
	 * 获取当前缓存的图片数量
	 * 
	 * @return 图片数量
	 */
	public int getSize()
	{
		String sql = "select count(*) from " + TABLE_NAME;
		SQLiteDatabase db = super.getReadableDatabase();
		Cursor cur = super.query(db, sql);
		cur.moveToFirst();
		int count = cur.getInt(0);
		super.close(db, cur);
		return count;
	}

	private boolean addDb(String url, Bitmap bm)
	{
		String sql = "insert  into " + TABLE_NAME
				+ " (url, image ,time) values (?,?,?)";
		boolean succ = false;
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		// Quality 100 is passed, but PNG compression is lossless and ignores the quality value.
		bm.compress(Bitmap.CompressFormat.PNG, 100, os);
		long time = System.currentTimeMillis() / 1000;
		succ = super.execSQL(sql, url, os.toByteArray(), time);
		if (succ)
		{
			if (getSize() > MAX_SIZE)
			{
				// 删除部分图片
				removeOld();
			}
			return true;
		}
		return succ;
	}

	private void removeOld()
	{
		// Sorting by ascending time means the images inserted or re-inserted longest ago are
		// removed first.
		String sql = "delete from " + TABLE_NAME + " where url in (select url from " + TABLE_NAME
				+ " order by time limit " + REMOVE_SIZE + ") ";
		super.execSQL(sql);
	}

	private boolean updateDb(String url)
	{
		String sql = "update " + TABLE_NAME + " set time=? where url=?";
		long time = System.currentTimeMillis() / 1000;
		boolean succ = super.execSQL(sql, time, url);
		return succ;
	}
}
