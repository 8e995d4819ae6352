/*
 * The constructor calls show itself, so the caller keeps the instance only to dismiss it later.
 */
package com.welverex.ui.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 不可取消的等待对话框，创建即显示，由调用者dismiss
 */
public class ProgersssDialog extends ProgressDialog {

	public ProgersssDialog(Context context) {
		super(context);
		setMessage("请稍候...");
		setCancelable(false);
		show();
	}
}
