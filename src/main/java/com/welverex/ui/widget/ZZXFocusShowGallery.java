/*
 * A Gallery that turns horizontal flings into single d-pad key presses, so each swipe advances the
 * selection like a remote key instead of running Gallery's own fling scroll. startTimer adds
 * auto-advance: a Timer task runs every 3 seconds on a background thread and posts a DPAD_RIGHT
 * key-down through mHandler. The posted call reaches onKeyDown on the thread that created the
 * view. stopTimer cancels both the task and the timer. dispatchKeyEvent and onKeyDown defer to
 * Gallery and only log the result.
 */
package com.welverex.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.welverex.utils.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 穿屏图片组件
 */
public class ZZXFocusShowGallery extends Gallery {

	public static final String TAG = "QIYIFocusShowGallery";
	/*
	 * 图片切换定时器
	 */
	private Timer mGallerySwitchTimer = null;

	/*
	 * 图片切换定时器TASK
	 */
	private TimerTask mGallerySwitchTimerTask = null;

	/*
	 * 处理UI更新Handler
	 */
	private Handler mHandler = new Handler() {
		// No messages are handled here; the handler serves to post runnables from the timer thread
		// onto the thread that built this view.
		public void handleMessage(Message msg) {

		};
	};

	public ZZXFocusShowGallery(Context context) {
		super(context);

	}

	public ZZXFocusShowGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 处理点击事件
	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		return super.onSingleTapUp(e);
	}

	// 处理滑动事件
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		int keyCode;
		// A finger moving leftward asks for the next item, so it maps to DPAD_RIGHT; e.g. start x
		// 300, end x 100 gives right.
		if (e1.getX() > e2.getX()) {
			keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
		} else {
			keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
		}

		// Only a down event is sent, with fixed down and event times of 100; super.onFling is
		// never called, and the returned flag tells Gallery whether the fling was consumed.
		boolean ret = dispatchKeyEvent(new KeyEvent(100, 100,
				KeyEvent.ACTION_DOWN, keyCode, 0));
		LogUtils.d(TAG,"****** onFling --> dispatchKeyEvent "+String.valueOf(ret));

		return ret;
	}

	// 处理onScroll事件
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	/**
	 * 初使化定时器
	 */
	private void initTimer() {

		LogUtils.d(TAG,"****** method start !!!");
		// A new Timer, with its own thread, is made on each call and stored where stopTimer can
		// cancel it.
		mGallerySwitchTimer = new Timer(); // 图片切换定时器

		// 定义定时器TASK
		mGallerySwitchTimerTask = new TimerTask() {
			public void run() {
				// run() executes on the Timer thread, so the view call is posted through mHandler
				// rather than made here.
				mHandler.post(new Runnable() {
					public void run() {
						LogUtils.d(TAG,"****** initTimer --> aoto-update gallery!! "+System.currentTimeMillis());

						// Calls onKeyDown directly, skipping dispatchKeyEvent, to move the
						// selection one item to the right.
						ZZXFocusShowGallery.this.onKeyDown(
								KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(
										100, 100, KeyEvent.ACTION_DOWN,
										KeyEvent.KEYCODE_DPAD_RIGHT, 0));

					}
				});
			}
		};

		// First run after 3000 ms, then every 3000 ms.
		mGallerySwitchTimer
				.schedule(mGallerySwitchTimerTask, 3 * 1000, 3 * 1000);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		boolean ret = super.dispatchKeyEvent(event);
		LogUtils.d(TAG,"****** dispatchKeyEvent --> dispatchKeyEvent "+String.valueOf(ret));

		return ret;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean ret = super.onKeyDown(keyCode, event);

		LogUtils.d(TAG,"****** onKeyDown --> onKeyDown "+String.valueOf(ret));

		return ret;
	}

	/**
	 * 启动定时器
	 */
	public void startTimer() {
		initTimer();

	}

	/**
	 * 停止定时器
	 */
	public void stopTimer() {
		// 停止定时器TASk
		if (mGallerySwitchTimerTask != null) {
			// Cancelling stops future runs, but a runnable already posted to mHandler still
			// executes.
			mGallerySwitchTimerTask.cancel();
		}

		// 释放定时器资源
		if (mGallerySwitchTimer != null) {
			mGallerySwitchTimer.cancel();
			// A cancelled Timer cannot take new tasks, so the field is cleared and startTimer
			// builds a fresh one.
			mGallerySwitchTimer.purge();
			mGallerySwitchTimer = null;
		}
	}

	// 图片被点击时的事件处理
	public interface OnGallerySingleTapListener {
		public boolean onGallerySingleTap(int position);
	}
}
