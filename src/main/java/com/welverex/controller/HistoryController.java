/*
 * Reads paged lists from HistoryApi, choosing between a history list and a collection list by
 * type. It also records a newly viewed course both in a local HistoryDao cache and on the server.
 * Both tasks fetch the user token through an internal UserController and report through separate
 * callback methods, each with the task's exception field and a request key. Only the Activity
 * constructor creates the DAO and the UserController, so the list and add methods depend on an
 * instance built that way.
 */
package com.welverex.controller;

import android.app.Activity;

import com.welverex.api.server.HistoryApi;
import com.welverex.channel.dao.HistoryDao;
import com.welverex.model.ApiResult;
import com.welverex.model.dto.CourseDTO;
import com.welverex.utils.StringUtils;
import com.welverex.utils.ZZXAsyncTask;

/**
 * 历史记录Controller
 */

public class HistoryController {
	
	public interface HistoryControllerCallback {
		/**完成时获列表*/
		public void onGetHistoryListDone(ApiResult msgList, Exception e, String requestKey);
		/**记录同步收藏历史记录时回调*/
		public void onUserHistoryTask(ApiResult result, Exception e, String requestKey);
	}

	private Activity ctx;
	private UserController userController;
	private HistoryControllerCallback callback;
	/**追养的本地缓存列表 */
	private HistoryDao historyDao;
	public HistoryController(Activity ctx, HistoryControllerCallback callback) {
		this.ctx = ctx;
		this.callback = callback;
		this.historyDao = new HistoryDao(ctx);
		this.userController = new UserController(ctx, null); 
	}
	
	/**
	 * Leaves historyDao and userController null; both are used by getHistoryListAsync and
	 * addHistoryAsync.
	 */
	public HistoryController(HistoryControllerCallback callback) {
		this.callback = callback;
	}
	
	private class GetHistoryListTask extends ZZXAsyncTask<String, Void, ApiResult> {
		private String requestKey;
		public GetHistoryListTask() {
			super(null);
		}

		@Override
		protected ApiResult doTask(String... params) {
			requestKey = params[3];
			String userToken = userController.getToken(true);
			String type = params[0];
			ApiResult result = null;
			// A parsed type of 0 selects the history course list. Any other value, such as "1",
			// selects the collection list. Both calls take page number and size from params[1] and
			// params[2].
			if(StringUtils.parseInt(type)==0){//我的训养
				result = HistoryApi.userHistoryCourseList(userToken, params[1], params[2]);
			} else {//我的课程
				result = HistoryApi.userCollectionCourseList(userToken, params[1], params[2]);
			}
			return result;
		}

		@Override
		protected void taskDone(ApiResult result) {
			if (callback != null) {
				callback.onGetHistoryListDone(result, e, requestKey);
			}
		}
	}
	
	/**
	 * 获取指定pageNo,pageSize 历史
	 * @param type 历史类型：0训养 1我的课程
	 * @param pageNo
	 * @param pageSize
	 * @param requestKey
	 */
	public void getHistoryListAsync(String type,String pageNo, String pageSize, String requestKey) {
		// The order must match doTask: type, pageNo, pageSize, requestKey at indexes 0 to 3.
		new GetHistoryListTask().execute(type, pageNo, pageSize, requestKey);
	}
	
	/**
	 * 追加历史记录
	 * @param courseDTO
	 */
	public void addHistoryAsync(CourseDTO courseDTO,int type) {
		// The local cache is written before the server task starts, so the course is cached even
		// when the upload later fails.
		historyDao.addCache(courseDTO);
		// doTask receives the course id at params[0] and the type at params[1], e.g. id 15 and
		// type 0 become "15" and "0".
		new UserHistoryTask().execute(courseDTO.getId()+"",type+"");
	}
	private class UserHistoryTask extends ZZXAsyncTask<String, Void, ApiResult> {
		private String requestKey;
		public UserHistoryTask() {
			super(null);
		}

		@Override
		protected ApiResult doTask(String... params) {
			// The course id doubles as the request key reported to onUserHistoryTask.
			requestKey = params[0];
			String userToken = userController.getToken(false);
			return HistoryApi.addHistory(userToken,params[0],params[1]);
		}

		@Override
		protected void taskDone(ApiResult result) {
			if (callback !=null) {
				callback.onUserHistoryTask(result, e, requestKey);
			}
		}
	}
}
