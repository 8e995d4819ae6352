/*
 * Builds player parts: a full-size video view, and overlay widgets inflated from a layout chosen
 * by one of the WIDGET_ constants.
 */
package com.welverex.ui.widget.player.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.welverex.R;
import com.welverex.ui.widget.player.VideoViewPlayer;

public class MediaPlayerWidgetFactory {
	/** 播控插件 */
	public static final int WIDGET_SEEK_BAR = 1;
	/** 加载Loading */
	public static final int WIDGET_LOADING = 2;
	/** 时间控件 */
	public static final int WIDGET_TIMER = 3;
	/** 提示控件 */
	public static final int WIDGET_TIP = 4;
	/**台标**/
	public static final int WIDGET_LOGO = 5;
	
	public static MediaPlayerInterface getMediaPlayer(Context context) {
		VideoViewPlayer videoView = new VideoViewPlayer(context);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.CENTER;
		videoView.setLayoutParams(lp);
		// Centered and filling its parent, and not focusable, so key focus stays with other views.
		videoView.setFocusable(false);
				
		return videoView;
	}
	
	public static BaseMediaPlayerWidget getMediaPlayerWidget(Context context,
			int widgetType) {
		BaseMediaPlayerWidget instance = null;
		LayoutInflater inflater = LayoutInflater.from(context);
		int layoutId = 0;
		switch (widgetType) {
		case WIDGET_SEEK_BAR:
			layoutId = R.layout.widget_player_seekbar;
			break;
		case WIDGET_LOADING:
			layoutId = R.layout.widget_player_loading;
			break;
		case WIDGET_TIMER:
			layoutId = R.layout.widget_player_timer;
			break;
		case WIDGET_TIP:
			layoutId = R.layout.widget_player_tip;
			break;
		case WIDGET_LOGO:
			layoutId = R.layout.widget_player_logo;
			break;
		default:
			// Unknown widget types return null, so callers must check the result.
			return instance;
		}
		// Inflating with a null root drops the XML root's layout attributes. The cast needs the
		// layout's root to be a BaseMediaPlayerWidget subclass, or it throws ClassCastException.
		instance = (BaseMediaPlayerWidget) inflater
				.inflate(layoutId, null);
		return instance;
	}
}
