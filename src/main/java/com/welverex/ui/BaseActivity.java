/*
 * Base for screens that report errors and updates through modal dialogs. dealWithException builds
 * the message and hands it to showExceptionDialog, whose only button finishes the activity.
 * showUpdateDialog picks its second button from UpdateController.mustUpdate, judgeLogin finishes
 * the screen when no token comes back, and initTitleBar hooks a title-bar back button to
 * onBackPressed.
 */
package com.welverex.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.welverex.R;
import com.welverex.common.exception.ZZXBaseException;
import com.welverex.controller.UpdateController;
import com.welverex.controller.UserController;
import com.welverex.utils.DialogUtils;
import com.welverex.utils.StringUtils;
import com.welverex.utils.SysUtils;

/**
 * 主要用来处理异常，异常分两种，一种是ZZXBaseException异常，一种是非ZZXBaseException异常
 * 对于ZZXBaseException异常，提示给用户 对于非ZZXBaseException异常，未知异常
 */
public class BaseActivity extends Activity {

	public void dealWithException(Exception e, String msg) {
		if (e != null) {
			e.printStackTrace();
		}
		// With e null the message is shown unchanged; a ZZXBaseException appends its detail cause,
		// and any other exception appends a fixed unknown-error text, so "Failed: " plus an
		// IOException becomes "Failed: 未知异常".
		if (e != null && e instanceof ZZXBaseException) {
			msg += ((ZZXBaseException) e).getDetailCause();
		} else if (e != null) {
			msg += "未知异常";
		}
		showExceptionDialog(msg, 0);
	}

	private void showExceptionDialog(String msg, final int exitType) {

		// Not cancelable, so the dialog is left only through its button, which finishes the
		// activity.
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				})
				.create()
				.show();
	}

	private void alertDialog(Integer msgId) {
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage(msgId)
				.setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				})
				.create()
				.show();
	}

	private void alertDialog(String msg) {
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				})
				.create()
				.show();
	}

	private class UpdateBtnListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {

		}
	}

	private class ExitBtnListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Used as the second button when an update is mandatory, so declining exits the app.
			SysUtils.exitApp(BaseActivity.this);

		}
	}

	private class CancelBtnListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {

		}
	}

	public void showUpdateDialog(Context context, UpdateController updateController, final String msg) {

		int cancelBtnTxtResId = R.string.update_after;
		DialogInterface.OnClickListener cancelBtnListener = new CancelBtnListener();

		// By default the second button reads update_after and does nothing; a mandatory update
		// swaps it for an exit button.
		if (updateController.mustUpdate()) {
			cancelBtnTxtResId = R.string.exit;
			cancelBtnListener = new ExitBtnListener();
		}
		Dialog dialog = DialogUtils.buildDoubleBtnDialog(context, msg, R.string.update_imm,
				new UpdateBtnListener(), cancelBtnTxtResId, cancelBtnListener);
		dialog.show();
	}

	protected void judgeLogin(UserController userController, boolean force) {
		// A null controller is replaced by one built with this activity and a null callback.
		if (userController == null) {
			userController = new UserController(this, null);
		}
		String token = userController.getToken(force);
		// An empty token ends this screen; force is passed straight to getToken.
		if (StringUtils.isEmpty(token)) {
			finish();
		}
	}

	private View historyBack;

	public void initTitleBar(View v) {
		if (v != null) {
			// The button is looked up inside v, so any view containing the title bar works; a null
			// v or missing button is ignored.
			historyBack = v.findViewById(R.id.titlebarLeftButton);
			if (historyBack != null) {
				historyBack.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}

				});
			}
		}
	}

}
