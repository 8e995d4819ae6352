/*
 * Builds dialogs on the project's base dialog with one or two buttons. This includes an error
 * dialog whose confirm button can exit the app or finish the activity.
 */
package com.welverex.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.welverex.R;
import com.welverex.ui.widget.ZZXBaseDialog;

/**
 * 对话框工具类
 */
public class DialogUtils {

	/**
	 * @param text
	 * @param exitType
	 *            点击确认是直接退出应用还是仅结束当前窗口
	 * @return
	 */
	public static Dialog buildExceptionDialog(final Activity activity,
			String text, final int exitType) {
		return buildSingleBtnDialog(activity, text, R.string.comfirm,
				new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						// EXIT_TYPE_EXIT (2) exits through SysUtils and EXIT_TYPE_FINISH_ACTIVITY
						// (1) finishes the activity. EXIT_TYPE_NONE (0) and any other value do
						// nothing here.
						switch (exitType) {
						case EXIT_TYPE_EXIT:
							SysUtils.exitApp(activity);
							break;
						case EXIT_TYPE_FINISH_ACTIVITY:
							activity.finish();
							break;
						default:
							break;
						}

					}
				});
	}

	/**
	 * 点击确认后直接退出的
	 */
	public static final int EXIT_TYPE_EXIT = 2;
	/**
	 * 点击确认后结束当前activity
	 */
	public static final int EXIT_TYPE_FINISH_ACTIVITY = 1;

	/**
	 * 点击确认后啥都不做
	 */
	public static final int EXIT_TYPE_NONE = 0;

	public static Dialog buildSingleBtnDialog(final Context context,
			String text, int btnTextResId, OnClickListener listener) {
		ZZXBaseDialog dialog = new ZZXBaseDialog(context);

		// The message is set before the single button is added. This button gets false as its
		// third addBtn argument, as does the second button of the two-button dialog.
		return dialog.setMsg(text).addBtn(btnTextResId, listener, false);
	}

	public static Dialog buildDoubleBtnDialog(final Context context,
			String text, int btnTextResId, OnClickListener listener,
			int btnTextResId2, OnClickListener listener2) {
		ZZXBaseDialog dialog = new ZZXBaseDialog(context);

		// The first button gets true as its third argument and is added before the message is set.
		return dialog.addBtn(btnTextResId, listener, true)
				.addBtn(btnTextResId2, listener2, false).setMsg(text);
	}

}
