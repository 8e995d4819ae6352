/*
 * Caches the favorites list fetched from the server in its own table. It reuses the base favorites
 * logic but stores only albumId and time, writing the albumInfo column as an empty string.
 */
package com.welverex.api.db;

import android.content.Context;

import com.welverex.model.AlbumInfo;

import java.util.List;

/**
 * 用于缓存服务器获取到的用户收藏信息
 * 
 */
public class ServerFavorCacheDbUtil extends BaseFavorDbUtil
{

	public static final String TABLE_NAME = "user_favor_cache";

	public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME
			+ " (albumId TEXT NOT NULL PRIMARY KEY,albumInfo TEXT  NOT NULL,time INT NOT NULL)";

	@Override
	protected String getTableName()
	{
		return TABLE_NAME;
	}

	public ServerFavorCacheDbUtil(Context ctx)
	{
		super(ctx);
	}

	/**
	 * 保存收藏记录到缓存中
	 * 
	 * @param list
	 * @return succ or fail
	 */
	public boolean saveToCache(List<AlbumInfo> list)
	{
		// Each item goes through insertFavor, so ids already cached are skipped without refreshing
		// their time. Failures on individual items are ignored, and the method always returns
		// true.
		for (AlbumInfo info : list)
		{
			this.insertFavor(info);
		}
		return true;
	}
	
	/**
	 * 服务器缓存没有相应的albumInfo信息
	 */
	@Override
	protected boolean insertFavor(AlbumInfo albumInfo)
	{
		if (hasFavor(albumInfo.albumId))
		{
			return true;
		}
		try
		{
			String sql = String.format(SQL_INSERT, getTableName());
			return super.execSQL(sql, albumInfo.albumId, "", new StringBuilder()
					.append(System.currentTimeMillis()/1000).toString());
		}
		catch (Exception e)
		{
			// while have any exception here, just return false
			
		}
		return false;
	}
}
