/*
 * Fetches the details of one course through CourseApi and reports the result, the task's exception
 * field and the caller's request key to a callback. getCourseAsync starts a GetCourseTask. Its
 * doTask records the key and calls the API with the stored context. Its taskDone reports back only
 * when a callback was given.
 */
package com.welverex.controller;

import android.content.Context;

import com.welverex.api.server.CourseApi;
import com.welverex.model.ApiResult;
import com.welverex.utils.ZZXAsyncTask;

/**
 * 课程详情Controller
 */

public class CourseInfoController {
	
	public interface CourseInfoControllerCallback {
		/**  完成时获列表*/
		public void onGetCourseDone(ApiResult course, Exception e, String requestKey);
	}

	private Context ctx;
	
	private CourseInfoControllerCallback callback;
	
	public CourseInfoController(Context ctx, CourseInfoControllerCallback callback) {
		this.ctx = ctx;
		this.callback = callback;
	}
	
	/**
	 * Leaves ctx unset, so a course fetched through this instance passes a null context to
	 * CourseApi.getCourse.
	 */
	public CourseInfoController(CourseInfoControllerCallback callback) {
		this.callback = callback;
	}
	
	private class GetCourseTask extends ZZXAsyncTask<String, Void, ApiResult> {
		private String requestKey;
		public GetCourseTask() {
			super(null);
		}

		@Override
		protected ApiResult doTask(String... params) {
			requestKey = params[1];
			return CourseApi.getCourse(ctx, params[0]);
		}

		@Override
		protected void taskDone(ApiResult result) {
			if (callback != null) {
				callback.onGetCourseDone(result, e, requestKey);
			}
		}
	}
	
	/**
	 * 获取课程详情
	 * @param courseId
	 * @param requestKey
	 */
	public void getCourseAsync(String courseId, String requestKey) {
		// doTask reads the course id at params[0] and the callback's key at params[1].
		new GetCourseTask().execute(courseId, requestKey);
	}
}
