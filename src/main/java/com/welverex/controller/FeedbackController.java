/*
 * Submits a feedback text and a contact string through FeedbackApi in a task. The API result and
 * the task's exception field go to the callback when one is set.
 */
package com.welverex.controller;

import android.content.Context;

import com.welverex.api.server.FeedbackApi;
import com.welverex.model.ApiResult;
import com.welverex.utils.ZZXAsyncTask;

/**
 * 意见反馈Controller
 */
public class FeedbackController {

	public interface FeedbackControllerCallback {
		
		/**  进行意见反馈*/
		public void onGetFeedbackDone(ApiResult result, Exception e, String requestKey);
	}

	private FeedbackControllerCallback callback;

	public FeedbackController(Context ctx,
			FeedbackControllerCallback callback) {
		this.callback = callback;
	}

	public void newFeedbackAsync(String content, String contact,
			String userToken) {
		// The three strings arrive in doTask as params[0], params[1] and params[2] in this order.
		new GetFeedbackTask().execute(content, contact, userToken);
	}

	private class GetFeedbackTask extends ZZXAsyncTask<String, Void, ApiResult> {
		private String requestKey;

		public GetFeedbackTask() {
			super(null);
		}

		@Override
		protected ApiResult doTask(String... params) {
			String content = params[0];
			String contact = params[1];
			String userToken = "";
			ApiResult result = FeedbackApi.feedback(content, contact, userToken);
			return result;
		}

		@Override
		protected void taskDone(ApiResult result) {
			if (callback != null) {
				callback.onGetFeedbackDone(result, e, requestKey);
			}
		}
	}
}
