/*
 * Mirrors the user's purchased course packages in a local table and answers purchase, trial and
 * expiry questions for a package id and user token. updatePackage replaces the whole table with
 * the given list, using one writable handle. The query methods filter by both pkgId and userToken,
 * so rows written under another token are not found.
 */
package com.welverex.api.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welverex.model.BaseModel;
import com.welverex.model.PackageInfo;
import com.welverex.utils.StringUtils;
import com.welverex.utils.io.DbUtil;

import java.util.List;

/**
 * 用户的课程包信息
 */
public class UserPackageDbUtil extends DbUtil
{

	public static final String TABLE_NAME = "user_package";

	private static final String SQL_INSERT = "insert into user_package (pkgId,pkgName,pkgExpireTime,tryFlag,userToken) values ( ? ,? ,?,?,?)";

	private static final String SQL_EXISTS = "select pkgId from user_package where pkgId = ? and userToken=? limit 1";

	private static final String SQL_IS_TRY = "select pkgId from user_package where pkgId = ? and userToken=? and tryFlag=1 limit 1";

	private static final String SQL_DELETE = "delete from user_package";

	private static final String SQL_GET_EXPIRE = "select pkgExpireTime from user_package where pkgId = ? and userToken=? limit 1";

	public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME
			+ " (pkgId TEXT NOT NULL PRIMARY KEY,pkgName TEXT  NOT NULL,pkgExpireTime TEXT  NOT NULL,userToken TEXT  NOT NULL,tryFlag int NOT NULL)";

	public UserPackageDbUtil(Context ctx)
	{
		super(ctx);
	}

	/**
	 * 更新用户的课程包
	 * 
	 * @param list
	 * @return succ or fail
	 */
	public boolean updatePackage(List<BaseModel> list, String userToken)
	{
		boolean succ = false;
		SQLiteDatabase db = null;
		try
		{
			db = super.getWritableDatabase();
			// This clears rows for every token, not only userToken, before the new list is
			// inserted.
			db.execSQL(SQL_DELETE);
			// an empty list counts as success
			succ = true;
			for (BaseModel model : list)
			{
				// Each element must be a PackageInfo; any other type throws ClassCastException,
				// which is caught below and reported as failure.
				PackageInfo pkg = (PackageInfo) model;
				// The loop stops at the first failed insert, so succ reports whether every row was
				// written.
				succ = super.execSQL(db, SQL_INSERT, pkg.pkgId, pkg.pkgName, pkg.pkgExpireTime,
						(pkg.tryFlag ? 1 : 0), userToken);
				if (!succ)
				{
					break;
				}
			}
		}
		catch (Exception e)
		{
			succ = false;
		}
		finally
		{
			super.close(db);
		}
		return succ;

	}

	/**
	 * 是否购买了某个课程包
	 * 
	 * @param pkgId
	 * @return true or false
	 */
	public boolean hasBuyPackage(String pkgId, String userToken)
	{
		return super.exists(SQL_EXISTS, pkgId, userToken);
	}

	/**
	 * 是否是试用的课程包
	 * 
	 * @param pkgId
	 * @return true-试用包，false- 不是试用包
	 */
	public boolean isTryPackage(String pkgId, String userToken)
	{
		return super.exists(SQL_IS_TRY, pkgId, userToken);
	}

	/**
	 * 获取课程包对应的过期时间
	 * 
	 * @param pkgId
	 * @param userToken
	 * @return 过期时间long
	 */
	public long getPackageExpireTime(String pkgId, String userToken)
	{
		Cursor cur = null;
		SQLiteDatabase db = null;
		String time = "0";
		try
		{
			db = this.getReadableDatabase();
			cur = this.query(db, SQL_GET_EXPIRE, pkgId, userToken);
			// When no row matches, reading the empty cursor throws; the exception is caught and
			// time keeps its "0" default.
			cur.moveToFirst();
			time = cur.getString(0);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			this.close(db, cur);
		}
		// The stored value is treated as seconds and returned as milliseconds: "1700000000" gives
		// 1700000000000.
		return StringUtils.parseLong(time) * 1000;
	}
}
