/*
 * Loads the channel list from ChannelApi in a task and reports it, with the caller's request key,
 * to an optional callback. Separately, the static getUserChannelIds reads the user's subscribed
 * channels from ChannelManage, using the application's SQL helper, and joins their ids into a
 * comma-separated string. That helper needs no controller instance and never throws from the
 * lookup itself.
 */
package com.welverex.controller;

import android.content.Context;

import com.welverex.ZzxApplication;
import com.welverex.api.server.ChannelApi;
import com.welverex.channel.service.ChannelManage;
import com.welverex.model.ApiResult;
import com.welverex.model.dto.ChannelDTO;
import com.welverex.utils.ZZXAsyncTask;

import java.util.List;

/**
 * 频道Controller
 */

public class ChannelController {
	
	public interface ChannelControllerCallback {
		/**  完成时获列表*/
		public void onGetChannelListDone(ApiResult page, Exception e, String requestKey);
	}

	private Context ctx;
	
	private ChannelControllerCallback callback;
	
	public ChannelController(Context ctx, ChannelControllerCallback callback) {
		this.ctx = ctx;
		this.callback = callback;
	}
	
	private class GetChannelListTask extends ZZXAsyncTask<String, Void, ApiResult> {
		private String requestKey;
		public GetChannelListTask() {
			super(null);
		}

		@Override
		protected ApiResult doTask(String... params) {
			// This task takes a single param, so the request key sits at index 0.
			requestKey = params[0];
			return ChannelApi.getChannelList(ctx);
		}

		@Override
		protected void taskDone(ApiResult result) {
			if (callback != null) {
				callback.onGetChannelListDone(result, e, requestKey);
			}
		}
	}
	
	/**
	 * 获取频道列表
	 * @param requestKey
	 */
	public void getChannelListAsync(String requestKey) {
		new GetChannelListTask().execute(requestKey);
	}
	
	/**
	 * 获取用户订阅的频道id
	 */
	public static String getUserChannelIds() {
		List<ChannelDTO> userChannelList = null;
		// Any failure reading subscriptions is swallowed and treated as having no subscriptions.
		try {
			userChannelList = ChannelManage.getManage(ZzxApplication.getApp().getSQLHelper()).getUserChannel();
		} catch(Exception ex) {
			/*NOP*/
		}
		// An empty list, or one that could not be read, yields "-1" instead of an empty string.
		if(userChannelList == null || userChannelList.size()==0){
			return "-1";
		}
		StringBuilder builder = new StringBuilder();
		for(ChannelDTO channel : userChannelList){
			builder.append(channel.getId()+"").append(",");
		}
		// Drops the trailing comma. The list is non-empty here, so at least one comma exists: ids
		// 3 and 7 build "3,7," and return "3,7".
		builder.deleteCharAt(builder.length()-1);
		return builder.toString();
	}
}
