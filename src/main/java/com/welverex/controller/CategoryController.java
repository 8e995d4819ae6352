/*
 * Fetches one category through CategoryApi and returns it, with the caller's request key, to the
 * callback given to the constructor. getCategoryAsync starts a GetCategoryTask. Its doTask records
 * the key and calls the API with the stored context. Its taskDone passes the result, the task's
 * exception field e and that key to the callback when one is set.
 */
package com.welverex.controller;

import android.content.Context;

import com.welverex.api.server.CategoryApi;
import com.welverex.model.ApiResult;
import com.welverex.utils.ZZXAsyncTask;

/**
 * 分类Controller
 */

public class CategoryController {
	
	public interface CategoryControllerCallback {
		/**  完成时获取 分类*/
		public void onGetCategoryDone(ApiResult category, Exception e, String requestKey);
	}

	private Context ctx;
	
	private CategoryControllerCallback callback;
	
	public CategoryController(Context ctx, CategoryControllerCallback callback) {
		this.ctx = ctx;
		this.callback = callback;
	}
	
	/**
	 * doTask reads the category id at params[0] and the request key at params[1].
	 */
	public void getCategoryAsync(String categoryId, String requestKey) {
		new GetCategoryTask().execute(categoryId, requestKey);
	}
	
	private class GetCategoryTask extends ZZXAsyncTask<String, Void, ApiResult> {
		private String requestKey;
		public GetCategoryTask() {
			super(null);
		}

		@Override
		protected ApiResult doTask(String... params) {
			// The key is kept in a task field because taskDone receives only the result, not the
			// params.
			requestKey = params[1];
			ApiResult category = CategoryApi.getCategory(ctx, params[0]);
			return category;
		}

		@Override
		protected void taskDone(ApiResult result) {
			if (callback != null) {
				callback.onGetCategoryDone(result, e, requestKey);
			}
		}
	}
}
