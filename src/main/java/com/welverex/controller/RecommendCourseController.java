/*
 * Fetches the courses recommended under one recommend id through CourseApi. The result, the task's
 * exception field and the caller's request key go to an optional callback. getCourseListAsync
 * starts a GetCourseListTask. Its doTask stores the key in a task field, because taskDone receives
 * only the result. The context given to the constructor is passed straight through to the API.
 */
package com.welverex.controller;

import android.content.Context;

import com.welverex.api.server.CourseApi;
import com.welverex.model.ApiResult;
import com.welverex.utils.ZZXAsyncTask;

/**
 * 推荐课程类Controller
 */

public class RecommendCourseController {
	
	public interface RecommendCourseControllerCallback {
		/**  完成时获列表*/
		public void onGetCourseListDone(ApiResult courseList, Exception e, String requestKey);
	}

	private Context ctx;
	
	private RecommendCourseControllerCallback callback;
	
	public RecommendCourseController(Context ctx,RecommendCourseControllerCallback callback) {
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
			// params[0] is the recommend id, params[1] the callback's request key.
			requestKey = params[1];
			return CourseApi.recommendCourseList(ctx,params[0]);
		}

		@Override
		protected void taskDone(ApiResult result) {
			if (callback != null) {
				callback.onGetCourseListDone(result, e, requestKey);
			}
		}
	}
	
	/**
	 * 获取推荐课程列表
	 * @param recommendId
	 * @param requestKey
	 */
	public void getCourseListAsync(String recommendId, String requestKey) {
		new GetCourseListTask().execute(recommendId, requestKey);
	}
}
