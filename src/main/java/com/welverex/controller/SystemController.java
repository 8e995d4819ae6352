/*
 * Runs start-up jobs against SystemApi and local storage. It checks for a newer version using the
 * installed client version, and registers the device to obtain an API key that is stored in
 * SysUtils.apiKey. Both jobs have blocking public methods plus task wrappers, and the wrappers
 * report through the callback with the task's exception field. downloadLoadingImage saves a
 * fetched bitmap as a JPEG at the same cache path that the static getLoadingImage decodes.
 */
package com.welverex.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welverex.api.server.SystemApi;
import com.welverex.constants.UIConstants;
import com.welverex.model.LoadingImg;
import com.welverex.model.Version;
import com.welverex.utils.ImageUtils;
import com.welverex.utils.LogUtils;
import com.welverex.utils.StringUtils;
import com.welverex.utils.SysUtils;
import com.welverex.utils.ZZXAsyncTask;
import com.welverex.utils.io.FileUtil;

public class SystemController {
	
	private final static String TAG = "SystemController";
	private Activity ctx;
	
	public interface SystemControllerCallback {
		/**  注册设备接口回调*/
		public void onRegDeviceDone(boolean regDevice, Exception e);
		/**  完成时获取系统时间回调*/
		public void onGetSystemTimeDone(long systemTime, Exception e);
		/**  完成时检验更新返回*/
		public void onCheckUpdateDone(Version version, Exception e);
	}
	
	private SystemControllerCallback callback;
	
	public SystemController(Activity ctx, SystemControllerCallback callback) {
		this.callback = callback;
		this.ctx = ctx;
	}


	private class CheckUdateTask extends ZZXAsyncTask<Void, Void, Version> {
		public CheckUdateTask() {
			super(null);
		}

		@Override
		protected Version doTask(Void... params) {
			// Delegates to the public blocking method, so the async and direct callers share one
			// path.
			return checkUpdate();
		}

		@Override
		protected void taskDone(Version result) {
			if (callback != null) {
				callback.onCheckUpdateDone(result, e);
			}
		}
		
	}
	
	/**
	 * 检测更新异步方法
	 */
	public void checkUpdateAsync() {
		new CheckUdateTask().execute();
	}
	
	public Version checkUpdate() {
		// Runs on the calling thread and returns whatever Version SystemApi gives back for the
		// installed client version.
		return SystemApi.getVersion(SysUtils.getClientVersion(ctx));
	}
	
	

	private class RegDeviceTask extends ZZXAsyncTask<Void, Void, Boolean> {
		/**设备本地化注册异步获取API权限*/
		public RegDeviceTask() {
			super(false);
		}

		@Override
		protected Boolean doTask(Void... params) {
			return regDevice();
		}

		@Override
		protected void taskDone(Boolean result) {
			if (callback != null) {
				callback.onRegDeviceDone(result, e);
			}
		}
	}
	
	public void regDeviceAsync() {
		new RegDeviceTask().execute();
	}
	

	private class UpdateLoadingImgTask extends ZZXAsyncTask<Void, Void, Boolean> {
		public UpdateLoadingImgTask() {
			super(null);
		}

		@Override
		protected Boolean doTask(Void... params) {
			LoadingImg li = null;
			if (li !=null && !StringUtils.isEmpty(li.url)) {
				LogUtils.d(TAG, "li : " + li.url + "|" + li.version);
				getLoadingImagePath(ctx);
				if (downloadLoadingImage(li.url)) {
					return true;
				}
				return defaultResult;
			}
			return false;
		}

		@Override
		protected void taskDone(Boolean result) {
		}
		
	}
	
	public void updateLoadingImgAsync() {
		new UpdateLoadingImgTask().execute();
	}
	
	public static Bitmap getLoadingImage(Context ctx) {
		Bitmap bitmap = null;
		try {
			String path = getLoadingImagePath(ctx);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Any failure is swallowed and null is returned; decodeFile also yields null when the
			// file is missing or cannot be decoded.
			bitmap = BitmapFactory.decodeFile(path, options);
		} catch (Exception e) {
		}
		return bitmap;
	}
	
	/**
	 * 获取开机启动图片文件路径
	 * @param ctx
	 */
	private static String getLoadingImagePath(Context ctx) {
		// The cache directory string is concatenated directly with the UIConstants suffix, so
		// reading and writing use the same path.
		return FileUtil.getCacheDir(ctx) + UIConstants.ZZX_LOADING_IMAGE_PATH;
	}
	
	private boolean downloadLoadingImage(String url) {
		Bitmap bm = ImageUtils.loadImageFromIternet(url);
		// Nothing is written when the download yields no bitmap, leaving any earlier cached image
		// in place.
		if (bm == null) {
			return false;
		}
		String path = getLoadingImagePath(ctx);
		FileUtil.checkDir(path);
		boolean isOk = FileUtil.createJPGFile(path, bm);
		LogUtils.d(TAG, "downloadLoadingImage - " + url + " | " + path + "|" + isOk);
		return isOk;
	}
	/**
	 * 注册设备
	 */
	public boolean regDevice() {
		
		// A key that StringUtils.isEmpty rejects is still stored in SysUtils.apiKey, but
		// registration then reports false.
		String apiKey = SystemApi.devCheck(ctx);
		SysUtils.apiKey = apiKey;
		return !StringUtils.isEmpty(apiKey);
	}

}
