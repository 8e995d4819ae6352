/*
 * Shows an HH:mm clock over the player, refreshed once a second by a handler message that
 * reschedules itself. Inflation calls onFinishInflate, which pins the widget to the top right and
 * queues the first tick. Each tick in updateTime queues the next one, so the loop runs until close
 * clears the handler. The text is shown only while the dependent widget is on screen or near the
 * hour and half hour.
 */
package com.welverex.ui.widget.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welverex.R;
import com.welverex.ui.widget.player.base.BaseMediaPlayerWidget;
import com.welverex.utils.StringUtils;
import com.welverex.utils.SysUtils;

import java.util.Calendar;
import java.util.TimeZone;

public class TimerWidget extends BaseMediaPlayerWidget {

	/**
	 * Message code for the one-second tick; the handler ignores any other code.
	 */
	private static final int MSG_UPDATE_TIME = 1;

	private TextView timerText;
	/**
	 * Set through setDependent; while it is shown, the clock stays visible whatever the minute.
	 */
	private BaseMediaPlayerWidget dependent;

	/**
	 * Last text written to timerText, so the view is only updated when the minute changes.
	 */
	private String timeStr;
	/** Handler extensions **/
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_UPDATE_TIME:
				updateTime();
				break;
			default:
				break;
			}
		}
	};
	
	public void setDependent(BaseMediaPlayerWidget v) {
		this.dependent = v;
	}
	
	public TimerWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		setLayout();
		
		// The factory inflates with a null root, which can leave no layout params, so wrap-content
		// ones are created here.
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
		if (lp == null) {
			lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
		}
		lp.gravity = Gravity.RIGHT | Gravity.TOP;
		setLayoutParams(lp);
	}
	
	private void setLayout(){
		timerText = (TextView) findViewById(R.id.play_video_timer_text);
		// Removing first keeps a single pending tick, even if this runs more than once.
		mHandler.removeMessages(MSG_UPDATE_TIME);
		Message m1 = mHandler.obtainMessage(MSG_UPDATE_TIME);
		mHandler.sendMessageDelayed(m1, 1000);
	}

	private void updateTime() {
		mHandler.removeMessages(MSG_UPDATE_TIME);
		Message m1 = mHandler.obtainMessage(MSG_UPDATE_TIME);
		mHandler.sendMessageDelayed(m1, 1000);
		
		// The hour and minute are computed in this fixed zone from the time SysUtils returns.
		String timeZone = "GMT+8:00";
		Calendar rightNow = Calendar.getInstance();
		if(!StringUtils.isEmpty(timeZone)){
			rightNow.setTimeZone(TimeZone.getTimeZone(timeZone));
		}
		long currentTime = SysUtils.getSysTime();
		rightNow.setTimeInMillis(currentTime);
		int minute = rightNow.get(Calendar.MINUTE);
		boolean visible = isVisible(minute);
		// When hidden, the method returns before formatting, so timeStr keeps its last value.
		if (!visible) {
			timerText.setVisibility(View.GONE);
			return;
		} else {
			timerText.setVisibility(View.VISIBLE);
		}
		int timeInHour = rightNow.get(Calendar.HOUR_OF_DAY);
		StringBuilder sb = new StringBuilder(formatTime(timeInHour)).append(":").append(formatTime(minute));
		String timeStrNew = sb.toString();
		// At 09:05 the same string is built for about sixty ticks, so setText runs only on the
		// first of them.
		if (!timeStrNew.equals(timeStr)) {
			this.timeStr = timeStrNew;
			timerText.setText(timeStr);
		}
	}

	private String formatTime(int field) {
		// Zero-pads to two digits: 9 becomes "09" and 14 stays "14".
		return (field < 10) ? "0" + field : String.valueOf(field);
	}
	
	/**
	 * 是否显示时间
	 */
	private boolean isVisible(int minute){
		// 依赖插件显示时，或在整点、半点前后显示
		return dependent != null && dependent.isShown() ? true : (minute == 00
				|| minute == 29 || minute == 30 || minute == 59) ? true : false;
	}
	
	@Override
	public void close(){
		// Passing null removes every pending tick, which stops the loop started in setLayout.
		mHandler.removeCallbacksAndMessages(null);
		super.close();
	}
}
