/*
 * Shared favorites storage with one SQLite table per subclass. Each subclass supplies the table
 * name through getTableName(), and every method puts that name into the %s slot of an SQL template
 * before handing the statement and its values to DbUtil. Rows are keyed by albumId and hold the
 * album serialized with toJson(), plus a time in whole seconds. addFavor checks hasFavor first,
 * then either refreshes the time or delegates to insertFavor, which subclasses may override to
 * change what gets stored.
 */
package com.welverex.api.db;

import android.content.Context;

import com.welverex.model.AlbumInfo;
import com.welverex.utils.io.DbUtil;

/**
 * 公共收藏数据操作类
 * 
 */
public abstract class BaseFavorDbUtil extends DbUtil
{

	/**
	 * Only the table name is filled in by String.format; the values for the ? slots are passed as
	 * separate arguments and are never formatted into the string.
	 */
	protected static final String SQL_EXISTS = "select albumId from %s where albumId = ? limit 1";

	protected static final String SQL_INSERT = "insert  into %s (albumId, albumInfo, time) values (?,?,?)";

	protected static final String SQL_DELETE = "delete from %s where albumId=?";

	protected static final String SQL_DELETE_ALL = "delete from %s";

	protected static final String SQL_UPDATE = "update %s set time=? where albumId=?";

	/**
	 * the abstract function that return the talbe's name you want to operate
	 * 
	 * @return the table name
	 */
	protected abstract String getTableName();

	public BaseFavorDbUtil(Context ctx)
	{
		super(ctx);
	}

	/**
	 * judge if there has the albumInfo with albumId in the db
	 * 
	 * @param albumId
	 * @return has the album info in the db or not
	 */
	public boolean hasFavor(String albumId)
	{
		String sql = String.format(SQL_EXISTS, getTableName());
		return super.exists(sql, albumId);
	}

	/**
	 * add the favor info in the db if not exist in it,else update the add time
	 * of the albumInfo
	 * 
	 * @param albumInfo
	 * @return succ or fail
	 */
	public boolean addFavor(AlbumInfo albumInfo)
	{
		boolean succ;
		if (hasFavor(albumInfo.albumId))
		{
			// if exist in the db,just update the add time field
			String sql = String.format(SQL_UPDATE, getTableName());
			// An existing favorite keeps its stored albumInfo and only its time moves to now in
			// seconds; for example, 1700000000123 ms is stored as "1700000000".
			succ = super.execSQL(sql, new StringBuilder().append(System.currentTimeMillis()/1000).toString(), albumInfo.albumId);
		}
		else
		{
			succ = insertFavor(albumInfo);
		}
		return succ;
	}

	/**
	 * if not exist in the db, insert into else return
	 * 
	 * @param albumInfo
	 * @return succ or fail
	 */
	protected boolean insertFavor(AlbumInfo albumInfo)
	{
		// The existence check is repeated so that direct callers, not only addFavor, never insert
		// a duplicate albumId; a duplicate counts as success.
		if (hasFavor(albumInfo.albumId))
		{
			return true;
		}
		try
		{
			String sql = String.format(SQL_INSERT, getTableName());
			return super.execSQL(sql, albumInfo.albumId, albumInfo.toJson(), new StringBuilder()
					.append(System.currentTimeMillis()/1000).toString());
		}
		catch (Exception e)
		{
			// while have any exception here, just return false
			
		}
		return false;
	}

	/**
	 * delete the favor from the db
	 * 
	 * @param albumId
	 * @return succ or fail
	 */
	public boolean delFavor(String albumId)
	{
		String sql = String.format(SQL_DELETE, getTableName());
		return super.execSQL(sql, albumId);
	}

	/**
	 * delete all the favors from the db
	 * 
	 * @return succ or fail
	 */
	public boolean delAllFavor()
	{
		String sql = String.format(SQL_DELETE_ALL, getTableName());
		return super.execSQL(sql);
	}

}
