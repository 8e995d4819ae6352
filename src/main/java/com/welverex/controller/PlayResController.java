/*
 * Asks PlayResApi whether a category may be played with a given user token. The PlayAuth from the
 * reply, the task's exception field and an optional request key go to the callback. The two
 * getPlayAuthAsync overloads differ only in how the id is supplied and whether a key is passed.
 */
package com.welverex.controller;

import android.content.Context;

import com.welverex.api.server.PlayResApi;
import com.welverex.model.ApiResult;
import com.welverex.model.PlayAuth;
import com.welverex.model.dto.CategoryDTO;
import com.welverex.utils.ZZXAsyncTask;

/**
 * 播放地址验证Controller
 */

public class PlayResController {
	
	public interface PlayResControllerCallback {
		/**  播放授权验证完成回调*/
		public void onGetPlayResAuthDone(PlayAuth playAuth, Exception e, String requestKey);
	}
	
	private PlayResControllerCallback callback;
	
	public PlayResController(Context ctx, PlayResControllerCallback callback) {
		this.callback = callback;
	}
	
	private class GetPlayAuthTask extends ZZXAsyncTask<String, Void, PlayAuth> {
		private String requestKey;
		public GetPlayAuthTask() {
			super(null);
		}

		@Override
		protected PlayAuth doTask(String... params) {
			// the two-argument overload passes no request key
			requestKey = params.length > 2 ? params[2] : null;
			String categoryId = params[0];
			String userToken = params[1];
			ApiResult auth = PlayResApi.playCheck(categoryId, userToken);
			// The reply's PlayAuth. A null reply yields null.
			PlayAuth result = null != auth ? (PlayAuth) auth.data : null ;
			return result;
		}

		@Override
		protected void taskDone(PlayAuth result) {
			if (callback != null) {
				callback.onGetPlayResAuthDone(result, e, requestKey);
			}
		}
	}
	
	/**
	 * Builds the id string from the DTO, e.g. id 12 becomes "12". It passes three params so doTask
	 * finds the key at index 2. A null categoryDTO throws here before any task starts.
	 */
	public void getPlayAuthAsync(CategoryDTO categoryDTO, String userToken, String requestKey) {
		new GetPlayAuthTask().execute(categoryDTO.getId()+"", userToken, requestKey);
	}
	
	public void getPlayAuthAsync(String categoryDtoId, String userToken) {
		// The callback then always sees a null request key for this request.
		new GetPlayAuthTask().execute(categoryDtoId, userToken);
	}
}
