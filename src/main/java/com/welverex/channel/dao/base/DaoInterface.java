/*
 * Contract for a table-backed cache of T: add one object, clear the table, or update, view, delete
 * and list rows chosen by a where clause and its bound arguments, with rows returned as string
 * maps.
 */
package com.welverex.channel.dao.base;

import android.content.ContentValues;

import java.util.List;
import java.util.Map;

/**
 * 持久化Dao
 * 
 * 这里提供了查看，清空缓存，和基本的增删改查
 *
 */
public interface DaoInterface<T> {
	
	public void clearFeedTable();

	public boolean addCache(T t);
	
	public boolean updateCache(ContentValues values,String where,String[] whereArgs);

	public Map<String,String> viewCache(String where, String[] whereValues);

	public boolean deleteCache(String where, String[] whereValues);
	
	public List<Map<String, String>> listCache(String where, String[] whereValues);
	
}
