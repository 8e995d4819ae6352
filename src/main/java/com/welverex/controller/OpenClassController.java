/*
 * Requests a page of open-class entries from OpenClassApi in a task. The result, the task's
 * exception field and the caller's request key go to the callback when one is set. The context
 * from the constructor is passed through to the API.
 */
package com.welverex.controller;

import android.content.Context;

import com.welverex.api.server.OpenClassApi;
import com.welverex.model.ApiResult;
import com.welverex.model.BaseModel;
import com.welverex.utils.ZZXAsyncTask;

/**
 * 公益训养Controller
 */

public class OpenClassController {
	
	
	public interface OpenClassControllerCallback {
		/**  完成时获列表*/
		public void onGetOpenClassDone(ApiResult<BaseModel> page, Exception e, String requestKey);
	}
	
	private Context context;
	private OpenClassControllerCallback callback;
	
	public OpenClassController(Context ctx, OpenClassControllerCallback callback) {
		this.callback = callback;
		this.context = ctx;
	}
	

	private class GetOpenClassTask extends ZZXAsyncTask<String, Void, ApiResult> {
		private String requestKey;
		public GetOpenClassTask() {
			super(null);
		}

		@Override
		protected ApiResult doTask(String... params) {
			String pageNo = params[0];
			String pageSize = params[1];
			requestKey = params[3];
			// params[2] is the user token from getOpenClassAsync; it goes to the API after page
			// number and page size.
			ApiResult result = OpenClassApi.getOpenClassList(context, pageNo, pageSize, params[2]);
			return result;
			
		}

		@Override
		protected void taskDone(ApiResult result) {
			if (callback != null) {
				callback.onGetOpenClassDone(result, e, requestKey);
			}
		}
	}
	
	/**
	 * 获取指定pageNo,pageSize
	 * @param pageNo
	 * @param pageSize
	 * @param userToken
	 * @param requestKey
	 */
	public void getOpenClassAsync(String pageNo, String pageSize, String userToken, String requestKey) {
		// The order must match doTask's indexes: page number, page size, token, and then the
		// request key at index 3.
		new GetOpenClassTask().execute(pageNo, pageSize, userToken, requestKey);
	}
}
