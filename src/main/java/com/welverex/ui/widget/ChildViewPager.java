/*
 * Records where a touch went down and, on the up event, treats movement within the system touch
 * slop on both axes as a tap, reporting the current page to the listener. Every event is still
 * passed to ViewPager afterwards, so swiping works as usual.
 */
package com.welverex.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 嵌在列表中的ViewPager：按下时不让父控件拦截拖动；单击（未拖动）时报告当前页（适配器中有该页时）
 */
public class ChildViewPager extends ViewPager {

	/** 单击监听 */
	public interface OnSingleTouchListener {
		void onSingleTouch(int position);
	}

	private OnSingleTouchListener onSingleTouchListener;
	private float downX;
	private float downY;
	private int touchSlop;

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The touch slop is the scaled distance in pixels a finger may move before the gesture
		// counts as a drag.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
		this.onSingleTouchListener = onSingleTouchListener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			// 触摸期间父控件（列表）不拦截，抬起或取消时由父控件自动恢复
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
			// e.g. with a slop of 16, moving 10 px across and 5 down is a tap, while 20 across is
			// not; a missing listener or adapter skips the report.
			if (Math.abs(ev.getX() - downX) < touchSlop && Math.abs(ev.getY() - downY) < touchSlop
					&& onSingleTouchListener != null && getAdapter() != null && getCurrentItem() < getAdapter().getCount()) {
				onSingleTouchListener.onSingleTouch(getCurrentItem());
			}
			break;
		}
		// Always delegated, so reporting a tap never consumes the event.
		return super.dispatchTouchEvent(ev);
	}
}
