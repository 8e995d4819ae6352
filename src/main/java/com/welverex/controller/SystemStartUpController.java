/*
 * Runs the app's start-up sequence for one activity and reports the outcome through
 * SystemStartUpControllerCallback. doStartUpTaskAsync prepares the API cache. It then either
 * reports no network, or loads channels, registers the device and optionally starts an update
 * check. Results come back asynchronously through the SystemController, UserController and update
 * dialog callbacks this class implements. Each path ends in onStartUpDone, onNoNet,
 * onStartupException, an app exit or the activity finishing.
 */
package com.welverex.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;

import com.welverex.R;
import com.welverex.channel.service.ChannelManage;
import com.welverex.model.User;
import com.welverex.model.Version;
import com.welverex.ui.widget.ZZXUpdateDialog;
import com.welverex.utils.DialogUtils;
import com.welverex.utils.GlobalDataUtils;
import com.welverex.utils.InternetUtils;
import com.welverex.utils.LogUtils;
import com.welverex.utils.SysUtils;
import com.welverex.utils.cache.CacheFactory;

public class SystemStartUpController implements SystemController.SystemControllerCallback,
		UserController.UserControllerCallback, ZZXUpdateDialog.UpdateDialogCallback {

	private static final String TAG = "SystemStartUpController";
	private Activity activity;
	private SystemStartUpControllerCallback callback;
	private SystemController systemController;
	private UpdateController updateController;
	private UserController userController;
	/**
	 * Kept from onCheckUpdateDone so startUpdate can later hand the same Version to the download
	 * dialog.
	 */
	private Version ver;
	/**
	 * When false, doStartUpTaskAsync skips its own update check, but onGetSystemTimeDone still
	 * starts one.
	 */
	private boolean checkUpdate = false;

	public SystemStartUpController(Activity activity,
			SystemStartUpControllerCallback callback, boolean checkUpdate) {
		this.activity = activity;
		this.callback = callback;
		this.checkUpdate = checkUpdate;
		this.userController = new UserController(activity, this);
	}

	public void doStartUpTaskAsync() {
		// Created here rather than in the constructor, so devCheck and checkUpdate must not run
		// before doStartUpTaskAsync has reached this line.
		systemController = new SystemController(this.activity, this);
		init();
		if (checkInteret()) {
			initChannel(activity);
			devCheck();
			if (this.checkUpdate)
				checkUpdate();
		} else {
			callback.onNoNet(true);
		}
	}

	/**
	 * 初始化操作
	 */
	private void init() {
		// The file-backed API cache is created only once per process; later start-up runs reuse
		// the instance already stored in GlobalDataUtils.
		if (GlobalDataUtils.apiCache == null) {
			GlobalDataUtils.apiCache = CacheFactory.getCache(
					"com.welverex.utils.cache.impl.ApiFileCache", activity);
		}
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		LogUtils.d(TAG, "target dpi : " + dm.densityDpi);
	}

	private boolean checkInteret() {
		if (!InternetUtils.hasInternet(activity)) {
			return false;
		} else {
			return true;
		}
	}

	// 设备检测
	private void devCheck() {
		systemController.regDeviceAsync();
	}

	@Override
	public void onRegDeviceDone(boolean succ, Exception e) {

	}

	@Override
	public void onGetSystemTimeDone(long time, Exception e) {
		// Stores how far server time is ahead of local time, e.g. server 1000 ms and local 990 ms
		// give deltaTime 10. A failed or non-positive result leaves the old offset, and the update
		// check runs either way.
		if (e == null && time > 0)
			SysUtils.deltaTime = time - System.currentTimeMillis();
		checkUpdate();
	}

	private void checkUpdate() {
		systemController.checkUpdateAsync();
	}

	@Override
	public void onCheckUpdateDone(Version ver, Exception e) {
		if (ver != null) {
			this.ver = ver;
			// The UpdateController gets no callback because here it is only asked canUpdate and
			// mustUpdate.
			this.updateController = new UpdateController(activity, ver, null);
			if (updateController.canUpdate()) {
				String msg = ver.tip;
				showUpdateDialog(msg);
			} else {
				callback.onStartUpDone(true);
			}
		} else {
			callback.onStartUpDone(true);
		}
	}

	private void showUpdateDialog(String msg) {
		int btnNegativeId = R.string.update_after;
		DialogInterface.OnClickListener negativeBtnListener = new CancelBtnListener();
		// For a forced update the second button exits the app instead of letting start-up finish,
		// so the prompt cannot be skipped.
		if (this.updateController.mustUpdate()) {
			btnNegativeId = R.string.exit;
			negativeBtnListener = new ExitBtnListener();
		}
		DialogUtils.buildDoubleBtnDialog(activity, msg,
				R.string.update_imm, new UpdateBtnListener(),
				btnNegativeId, negativeBtnListener).show();
	}

	private class UpdateBtnListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			startUpdate();
		}

	}

	private class CancelBtnListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			callback.onStartUpDone(true);
		}

	}

	private class ExitBtnListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			SysUtils.exitApp(activity);
		}

	}

	@Override
	public void onUserLoginDone(User user, Exception e, String requestKey) {
		if (e == null && user != null && user.loginSucc()) {
			callback.onStartUpDone(true);
		} else {
			// The "login again" key marks the retry. A first failure clears the token and retries
			// once with that key, and a second failure reports an exception instead of looping.
			if (!"login again".equals(requestKey)) {
				loginAgainByDefault();
			} else {
				callback.onStartupException(e, "用户登录失败！ ");
			}
		}
	}

	private void loginAgainByDefault() {
		userController.clearToken();
		userController.userAutoLoginAsync("login again");
	}

	@Override
	public void onUserRegisterDone(User user, Exception e, String requestKey) {

	}

	@Override
	public void onUserLogoutDone(User user, Exception e, String requestKey) {

	}

	@Override
	public void onUserCheckDone(boolean result, Exception e, String requestKey) {

	}

	private void startUpdate() {
		Dialog dialog = new ZZXUpdateDialog(activity, ver, this);
		// Cancelling the download dialog counts as a failed update, which brings the update prompt
		// back.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				updateResult(false);

			}
		});
		dialog.show();
	}

	@Override
	public void updateResult(boolean result) {
		// On success the activity finishes. On failure the prompt reappears with a retry message
		// and the same mustUpdate choice of second button.
		if (result) {
			activity.finish();
		} else {
			showUpdateDialog("更新失败，请重新更新");
		}
	}

	/**
	 * 获取频道信息
	 * @param context
	 */
	public void initChannel(Context context) {
		ChannelManage.getChannelDataList(context);
	}

	public interface SystemStartUpControllerCallback {
		public void onStartUpDone(boolean succ);

		public void onNoNet(boolean right);

		public void onStartupException(Exception e, String msg);

	}

}
