/*
 * Builds a dark-grey 16 sp text header for the course catalogue. Call getInstance and then
 * initialization before getView, which returns null until initialization has created the view.
 */
package com.welverex.ui.widget.lib.pinnedlist;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * 章节列表的头部行
 */
public class HeadView {

	private Context context;
	private View view;

	private HeadView(Context context) {
		this.context = context;
	}

	/**
	 * 每次返回新实例：头部View只能加入一个ListView，且不应持有已关闭的Activity
	 */
	public static HeadView getInstance(Context context) {
		return new HeadView(context);
	}

	/**
	 * 创建头部View
	 */
	public HeadView initialization() {
		TextView title = new TextView(context);
		title.setText("课程目录");
		// With one argument, setTextSize takes sp units.
		title.setTextSize(16);
		title.setTextColor(Color.DKGRAY);
		view = title;
		return this;
	}

	public View getView() {
		return view;
	}
}
