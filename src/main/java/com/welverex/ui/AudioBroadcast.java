/*
 * Receives media-button broadcasts and logs which of five media key codes was pressed, without
 * acting on the key.
 */
package com.welverex.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

public class AudioBroadcast extends BroadcastReceiver {
	private static String TAG = "AudioBroadcast";

	@Override
	public void onReceive(Context context, Intent intent) {
		String intentAction = intent.getAction();
		KeyEvent keyEvent = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
		if (Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
			// 获取按键码keycode
			int keyCode = keyEvent.getKeyCode();
			// 获取按键事件
			int keyAction = keyEvent.getAction();
			long keyEventTime = keyEvent.getEventTime();

			StringBuilder sb = new StringBuilder();

			// The five codes are distinct, so at most one name is appended; both the down and up
			// events of a press are logged, and any other key logs an empty string.
			if (KeyEvent.KEYCODE_MEDIA_NEXT == keyCode) {
				sb.append("KEYCODE_MEDIA_NEXT");
			}
			if (KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE == keyCode) {
				sb.append("KEYCODE_MEDIA_PLAY_PAUSE");
			}
			if (KeyEvent.KEYCODE_HEADSETHOOK == keyCode) {
				sb.append("KEYCODE_HEADSETHOOK");
			}
			if (KeyEvent.KEYCODE_MEDIA_PREVIOUS == keyCode) {
				sb.append("KEYCODE_MEDIA_PREVIOUS");
			}

			if (KeyEvent.KEYCODE_MEDIA_STOP == keyCode) {
				sb.append("KEYCODE_MEDIA_STOP");
			}
			Log.i(TAG, sb.toString());
		}
	}
}
