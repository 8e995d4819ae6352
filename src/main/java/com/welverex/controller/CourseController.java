package com.welverex.controller;

import android.content.Context;

import com.welverex.api.server.CourseApi;
import com.welverex.model.ApiResult;
import com.welverex.model.BaseModel;
import com.welverex.utils.ZZXAsyncTask;

/**
 * 课程类Controller
 */

public class CourseController {
	
	public interface CourseControllerCallback {
		/**  完成时获列表*/
		public void onGetCourseListDone(ApiResult<BaseModel> courseList, Exception e, String requestKey);
	}

	private Context ctx;
	
	private CourseControllerCallback callback;
	
	public CourseController(Context ctx, CourseControllerCallback callback) {
		this.ctx = ctx;
		this.callback = callback;
	}
	
	private class GetCourseListTask extends ZZXAsyncTask<String, Void, ApiResult> {
		private String requestKey;
		public GetCourseListTask() {
			super(null);
		}

		@Override
		protected ApiResult doTask(String... params) {
			requestKey = params[3];
			// The type argument "1" is fixed for every call.
			return CourseApi.getCourseList(ctx, params[0], "1", params[1], params[2]);
		}

		@Override
		protected void taskDone(ApiResult result) {
			if (callback != null) {
				callback.onGetCourseListDone(result, e, requestKey);
			}
		}
	}
	
	/**
	 * 获取指定pageNo,pageSize 课程分类列表
	 * @param chnId
	 * @param pageNo
	 * @param pageSize
	 * @param requestKey
	 */
	public void getCourseListAsync(String chnId, String pageNo, String pageSize, String requestKey) {
		// doTask passes params[0] to the API as the channel ids and params[1] and params[2] as
		// page number and size, and reports params[3] as the request key.
		new GetCourseListTask().execute(chnId, pageNo+"", pageSize+"", requestKey);
	}
}
