/*
 * Stores the user's local favorites with full album JSON and reads them back as AlbumInfo objects,
 * newest first, on top of the base favorites add and delete logic.
 */
package com.welverex.api.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welverex.model.AlbumInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 用户收藏信息
 * 
 */
public class UserFavorDbUtil extends BaseFavorDbUtil
{

	public static final String TABLE_NAME = "user_favor";

	private static final String SQL_SELECT = "select albumInfo from %s order by time desc ";

	public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME
			+ " (albumId TEXT NOT NULL PRIMARY KEY,albumInfo TEXT  NOT NULL,time INT NOT NULL)";

	@Override
	protected String getTableName()
	{
		return TABLE_NAME;
	}

	public UserFavorDbUtil(Context ctx)
	{
		super(ctx);
	}

	/**
	 * get all the user favors from the db
	 * 
	 * @return the favors
	 * @throws JSONException
	 *             json parse error
	 */
	public List<AlbumInfo> getFavorList() throws JSONException
	{
		List<AlbumInfo> list = new ArrayList<AlbumInfo>();
		SQLiteDatabase db = super.getReadableDatabase();
		String sql = String.format(SQL_SELECT, getTableName());
		Cursor cur = db.rawQuery(sql, null);
		// On an empty table, moveToFirst leaves the cursor after the last row, so the loop is
		// skipped and an empty list is returned.
		cur.moveToFirst();
		while (!cur.isAfterLast())
		{
			// If a row's JSON fails to parse, a JSONException is thrown out of this method.
			list.add(new AlbumInfo().parseJson(cur.getString(0)));
			cur.moveToNext();
		}
		super.close(db, cur);
		return list;
	}

}
