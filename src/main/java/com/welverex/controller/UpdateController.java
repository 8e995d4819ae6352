/*
 * Decides whether a server Version calls for an update, downloads the APK and hands it to the
 * system installer. startDownloadAsync runs downloadApk in a ZZXAsyncTask. downloadApk picks
 * external or internal storage by free space, records the choice in downLoadSDCard and posts
 * progress through mHandler. install reads that flag to find the same file, so it must run on the
 * same instance after a download has finished. It launches the installer only when the APK carries
 * this app's package name and signatures.
 */
package com.welverex.controller;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.welverex.common.exception.api.APINetworkConnectException;
import com.welverex.common.exception.client.SpaceNotEnoughException;
import com.welverex.model.Version;
import com.welverex.utils.StringUtils;
import com.welverex.utils.SysUtils;
import com.welverex.utils.ZZXAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class UpdateController {
	private static final int MSG_PROGRESS = 1;

	private Context ctx;
	private Version version;
	private UpdateControllerCallback callback;

	public UpdateController(Context ctx, Version version,
			UpdateControllerCallback callback) {
		this.ctx = ctx;
		this.version = version;
		this.callback = callback;
	}

	/**
	 * Any difference between the version strings counts, not only a higher server version. A null
	 * Version never allows an update.
	 */
	public boolean canUpdate() {
		return version != null
				&& !SysUtils.getClientVersion(ctx).equals(version.version);
	}

	/**
	 * Only an upgradeType that parses to 1 forces the update. For example, "1" gives true, while
	 * "2" or an empty value gives false.
	 */
	public boolean mustUpdate() {
		return version != null
				&& !StringUtils.isEmpty(version.upgradeType)
				&& StringUtils.parseInt(version.upgradeType) == 1;
	}

	public void startDownloadAsync() {
		new UpdateTask().execute();
	}

	public void install() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		File file = null;
		if (downLoadSDCard) {
			file = new File(Environment.getExternalStorageDirectory(),
					"zaozixi.apk");
		} else {
			file = new File(ctx.getFilesDir(), "zaozixi.apk");
		}
		String cmd;
		try {
			// An APK that fails the package and signature check is deleted, and the installer is
			// not started.
			if (!isSignedLikeApp(file)) {
				file.delete();
				return;
			}
			if (!downLoadSDCard) {
				// The internal copy was written with MODE_PRIVATE, so it is made world-readable
				// for the package installer. The external copy is left unchanged.
				cmd = "chmod 644 " + file.getAbsolutePath();
				Runtime runtime = Runtime.getRuntime();
				runtime.exec(cmd);
			}
			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
			ctx.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean isSignedLikeApp(File file) {
		PackageManager pm = ctx.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !ctx.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the signature arrays in order, so both must match element by
			// element.
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private boolean downLoadSDCard;

	private boolean downloadApk() {
		String url = version.url;
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url);
		HttpResponse res;
		FileOutputStream fos = null;
		try {
			res = httpClient.execute(httpGet);
			HttpEntity entity = res.getEntity();
			long fileSize = entity.getContentLength();
			InputStream is = entity.getContent();
			if (is != null) {
				// External storage is tried first and internal second. A size that fits neither
				// throws SpaceNotEnoughException out of the task.
				if (fileSize < SysUtils.getSDCardSpareQuantity()) {
					File file = new File(
							Environment.getExternalStorageDirectory(),
							"zaozixi.apk");
					if (file.exists()) {
						file.delete();
					}
					file.createNewFile();
					fos = new FileOutputStream(file);
					// install relies on this flag to look in the same place the file was written.
					downLoadSDCard = true;
				} else if (fileSize < SysUtils.getDataSpareQuantity()) {
					fos = ctx.openFileOutput("zaozixi.apk",
							Context.MODE_PRIVATE);
				} else {
					throw new SpaceNotEnoughException();
				}

				byte[] buf = new byte[1024];
				int ch = -1;
				long count = 0;
				int preProgress = 0;
				while ((ch = is.read(buf)) != -1) {
					fos.write(buf, 0, ch);
					count += ch;
					if (callback != null) {
						// This is the percent of bytes read so far, e.g. 1024 of 2048 bytes gives
						// 50. A message is posted only when the whole percent rises, which avoids
						// one message per 1024-byte chunk.
						int progress = (int) (100 * count / fileSize);
						if (progress > preProgress) {
							preProgress = progress;
							Message msg = mHandler.obtainMessage(
									MSG_PROGRESS, progress);
							mHandler.sendMessage(msg);
						}
					}
				}
			}
			if (fos != null) {
				fos.flush();
				fos.close();
			}
			// The final 100 is posted even when no callback is set; in that case the handler drops
			// it.
			Message msg = mHandler.obtainMessage(MSG_PROGRESS, 100);
			mHandler.sendMessage(msg);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			// Any IO failure, including one while writing the file, reaches the task as
			// APINetworkConnectException.
			throw new APINetworkConnectException(e);
		} finally {
			try {
				if (fos != null)
					fos.close();
			} catch (IOException e) {
			}
			// Closes the response stream with its connection, without reading the rest of a
			// failed download.
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * A Handler built without arguments is bound to the looper of the thread that creates the
	 * controller. onDownLoadProgress therefore runs on that thread, not the download thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_PROGRESS:
				if (callback != null) {
					callback.onDownLoadProgress((Integer) msg.obj);
				}
				break;
			}
		}
	};

	private class UpdateTask extends ZZXAsyncTask<Void, Void, Boolean> {

		public UpdateTask() {
			super(false);
		}

		@Override
		protected Boolean doTask(Void... params) {
			return downloadApk();
		}

		@Override
		protected void taskDone(Boolean result) {
			// Passes the task's e along with the result so the caller can tell why a download
			// failed.
			if (callback != null)
				callback.onUpdateDone(result, e);
		}
	}

	public interface UpdateControllerCallback {
		public void onUpdateDone(boolean succ, Exception e);

		public void onDownLoadProgress(int progress);
	}

}
