package com.welverex.controller;

import android.content.Context;

import com.welverex.api.server.CourseApi;
import com.welverex.model.ApiResult;
import com.welverex.utils.ZZXAsyncTask;

/**
 * 课程类Controller
 */

public class CourseController {
	
	public interface CourseControllerCallback {
		/**  完成时获列表*/
		public void onGetCourseListDone(ApiResult courseList, Exception e, String requestKey);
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
			requestKey = params[0];
			// The two leading "1" arguments are fixed for every call.
			return CourseApi.getCourseList(ctx, "1", "1", params[1], params[2]);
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
		// doTask reports params[0] as the request key and passes params[1] and params[2] to the
		// API as page number and size.
		new GetCourseListTask().execute(chnId, pageNo+"", pageSize+"", requestKey);
	}
}
