/*
 * Names the table "channel" for BaseDao; ChannelManage reads and rewrites its rows to hold the
 * user's ordered, selected channels.
 */
package com.welverex.channel.dao;

import android.content.Context;

import com.welverex.channel.dao.base.BaseDao;

/**
 * 频道表，使用BaseDao的默认表结构(id, name, orderId, selected)
 */
public class ChannelDao extends BaseDao {

	public ChannelDao(Context context) {
		super(context);
	}

	@Override
	public String getTableName() {
		return "channel";
	}

	@Override
	public String getTableStructInitSql() {
		return null;
	}
}
