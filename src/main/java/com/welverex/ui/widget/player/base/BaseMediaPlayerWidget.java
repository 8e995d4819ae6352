/*
 * Base frame layout for player overlay widgets, with show and hide helpers and a close hook.
 */
package com.welverex.ui.widget.player.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 播控插件抽象类
 */
public abstract class BaseMediaPlayerWidget extends FrameLayout {
	public BaseMediaPlayerWidget(Context context) {
		super(context);
	}

	public BaseMediaPlayerWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Empty hook; TimerWidget overrides it to drop its pending ticks.
	 */
	public void close() {

	}

	/**
	 * 隐藏插件
	 */
	public void hideWidget() {
		// INVISIBLE keeps the widget's layout space.
		setVisibility(View.INVISIBLE);
	}

	/**
	 * 显示播控插件
	 */
	public void showWidget() {
		setVisibility(View.VISIBLE);
	}
	
}
