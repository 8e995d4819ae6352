/*
 * Stores viewed courses in the local "history" table through BaseDao's insert, update, delete and
 * select helpers, and exposes them through DaoInterface. Rows come back as maps from column name
 * to string value. addCache writes one CourseDTO by deleting any row with the same course id and
 * then inserting, so a course viewed again gets a new auto-increment _id. listCache feeds
 * viewCache, which keeps only the first match.
 */
package com.welverex.channel.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welverex.channel.dao.base.BaseDao;
import com.welverex.channel.dao.base.DaoInterface;
import com.welverex.model.dto.CourseDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地历史记录表，每门课程一行
 */
public class HistoryDao extends BaseDao implements DaoInterface<CourseDTO> {

	public HistoryDao(Context context) {
		super(context);
	}

	@Override
	public String getTableName() {
		return "history";
	}

	@Override
	public String getTableStructInitSql() {
		// _id is the auto-increment row key, while id holds the course id and is UNIQUE, so one
		// course can never occupy two rows.
		return "(_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER UNIQUE, title TEXT, description TEXT, "
				+ "coverImgUrl TEXT, url TEXT, type INTEGER, categoryId INTEGER)";
	}

	@Override
	public void clearFeedTable() {
		// A null where and null arguments delete every row.
		deleteData(null, null);
	}

	/**
	 * A course already stored is replaced, so each course id has one row.
	 */
	@Override
	public boolean addCache(CourseDTO course) {
		ContentValues values = new ContentValues();
		values.put("id", course.getId());
		values.put("title", course.getTitle());
		values.put("description", course.getDescription());
		values.put("coverImgUrl", course.getCoverImgUrl());
		values.put("url", course.getUrl());
		values.put("type", course.getType());
		values.put("categoryId", course.getCategoryId());
		// Deleting first keeps the insert from clashing with the UNIQUE id; the id becomes text
		// for the selection argument, e.g. 42 becomes "42".
		deleteCache("id = ?", new String[] { course.getId() + "" });
		insertData(values);
		return true;
	}

	@Override
	public boolean updateCache(ContentValues values, String where, String[] whereArgs) {
		updateData(values, where, whereArgs);
		return true;
	}

	@Override
	public Map<String, String> viewCache(String where, String[] whereValues) {
		List<Map<String, String>> list = listCache(where, whereValues);
		// Returns null, not an empty map, when nothing matches.
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public boolean deleteCache(String where, String[] whereValues) {
		deleteData(where, whereValues);
		return true;
	}

	@Override
	public List<Map<String, String>> listCache(String where, String[] whereValues) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		// Null columns select every column; each value is read with getString, so numeric columns
		// such as type and categoryId come back as text.
		Cursor c = selectData(null, where, whereValues, null, null, null);
		while (c.moveToNext()) {
			Map<String, String> row = new HashMap<String, String>();
			for (int i = 0; i < c.getColumnCount(); i++) {
				row.put(c.getColumnName(i), c.getString(i));
			}
			list.add(row);
		}
		c.close();
		return list;
	}
}
