/*
 * Fetches channel lists, related-album lists and album details through VideoInfoApi in
 * ZZXAsyncTasks. Each public method passes an album id, or nothing, plus a requestKey. Each task
 * stores the key in doTask and returns it in taskDone, together with the result and the task's
 * exception, to VideoInfoControllerCallback.
 */
package com.welverex.controller;

import android.app.Activity;

import com.welverex.api.server.VideoInfoApi;
import com.welverex.model.AlbumInfo;
import com.welverex.model.ApiResult;
import com.welverex.utils.ZZXAsyncTask;

public class VideoInfoController {

	private VideoInfoControllerCallback callback;
	private Activity ctx;

	public VideoInfoController(Activity ctx,
			VideoInfoControllerCallback callback) {
		this.ctx = ctx;
		this.callback = callback;
	}

	public void getChannelListAsync(String requestKey) {
		new GetChannelListTask().execute(requestKey);
	}

	public void getAlbumListLikeAsync(String ablumId, String requestKey) {
		new GetAlbumListListTask().execute(ablumId, requestKey);
	}
	
	public void getAlbumInfoAsync(String ablumId, String requestKey) {
		new GetAlbumInfoTask().execute(ablumId, requestKey);
	}

	private class GetChannelListTask extends
			ZZXAsyncTask<String, Void, ApiResult> {

		private String requestKey;

		public GetChannelListTask() {
			super(null);
		}

		@Override
		protected ApiResult doTask(String... params) {
			requestKey = params[0];
			// Only the channel list call takes the activity; the album calls take just the id.
			return VideoInfoApi.getChannelList(ctx);
		}

		@Override
		protected void taskDone(ApiResult result) {
			if (callback != null)
				callback.onGetChannelListDone(result, e,
						requestKey);
		}
	}

	private class GetAlbumListListTask extends
			ZZXAsyncTask<String, Void, ApiResult> {

		private String requestKey;

		public GetAlbumListListTask() {
			super(null);
		}

		@Override
		protected ApiResult doTask(String... params) {
			// Arguments arrive as album id, then requestKey, as passed by getAlbumListLikeAsync.
			requestKey = params[1];
			String albumId = params[0];
			return VideoInfoApi.getAlbumLikeList(albumId);
		}

		@Override
		protected void taskDone(ApiResult result) {
			// The related-album result is reported through onGetAlbumListByChannelDone, since the
			// interface has no separate method for it.
			if (callback != null)
				callback.onGetAlbumListByChannelDone(result, e,
						requestKey);
		}
	}

	private class GetAlbumInfoTask extends ZZXAsyncTask<String, Void, AlbumInfo> {

		private String requestKey;

		public GetAlbumInfoTask() {
			super(null);
		}

		@Override
		protected AlbumInfo doTask(String... params) {
			// Arguments arrive in the same order as for the related-album task: album id, then
			// requestKey.
			requestKey = params[1];
			String albumId = params[0];
			return VideoInfoApi.getAlbumInfo(albumId);
		}

		@Override
		protected void taskDone(AlbumInfo result) {
			if (callback != null)
				callback.onGetAlbumInfoDone(result, e,
						requestKey);
		}
	}
	
	public interface VideoInfoControllerCallback {

		void onGetChannelListDone(ApiResult result, Exception e,
				String requestKey);

		void onGetAlbumListByChannelDone(ApiResult result, Exception e,
				String requestKey);

		void onGetEpisodeListDone(ApiResult result, Exception e,
				String requestKey);
		
		void onGetAlbumInfoDone(AlbumInfo albumInfo, Exception e,
				String requestKey);

	}

}
