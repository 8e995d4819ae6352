/*
 * Keeps the user's channel list in the channel table. getChannelDataList asks ChannelController
 * for the server list; when a list arrives, saveUserChannel replaces every row with the new
 * channels, in order and all marked selected. getUserChannel reads the selected rows back in
 * orderId order. getManage builds a new wrapper on each call around the ChannelDao it is given,
 * such as the shared one from ZzxApplication.
 */
package com.welverex.channel.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welverex.ZzxApplication;
import com.welverex.channel.dao.ChannelDao;
import com.welverex.controller.ChannelController;
import com.welverex.model.ApiResult;
import com.welverex.model.dto.ChannelDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户频道管理：频道表中selected=1的行为用户订阅的频道
 */
public class ChannelManage {

	private ChannelDao channelDao;

	private ChannelManage(ChannelDao channelDao) {
		this.channelDao = channelDao;
	}

	public static ChannelManage getManage(ChannelDao channelDao) {
		return new ChannelManage(channelDao);
	}

	/**
	 * 用户订阅的频道，按orderId排序
	 */
	public ArrayList<ChannelDTO> getUserChannel() {
		ArrayList<ChannelDTO> list = new ArrayList<ChannelDTO>();
		Cursor c = channelDao.selectData(new String[] { "id", "name" }, "selected = ?",
				new String[] { "1" }, null, null, "orderId");
		while (c.moveToNext()) {
			ChannelDTO channel = new ChannelDTO();
			channel.setId(c.getInt(0));
			channel.setName(c.getString(1));
			list.add(channel);
		}
		c.close();
		return list;
	}

	/**
	 * Deletes all rows first, so channels the server no longer sends disappear; orderId is the
	 * list index, e.g. the third channel gets 2. Each element is cast to ChannelDTO, so the list
	 * must hold only ChannelDTO objects.
	 */
	private void saveUserChannel(List<?> channels) {
		channelDao.deleteData(null, null);
		for (int i = 0; i < channels.size(); i++) {
			ChannelDTO channel = (ChannelDTO) channels.get(i);
			ContentValues values = new ContentValues();
			values.put("id", channel.getId());
			values.put("name", channel.getName());
			values.put("orderId", i);
			values.put("selected", 1);
			channelDao.insertData(values);
		}
	}

	/**
	 * 从服务器获取频道列表，保存为用户的频道
	 */
	public static void getChannelDataList(Context context) {
		new ChannelController(context, new ChannelController.ChannelControllerCallback() {
			@Override
			public void onGetChannelListDone(ApiResult page, Exception e, String requestKey) {
				// A null page or list leaves the stored channels untouched; e is not inspected.
				if (page != null && page.list != null)
					getManage(ZzxApplication.getApp().getSQLHelper()).saveUserChannel(page.list);
			}
		}).getChannelListAsync("channel");
	}
}
