/*
 * Adds only the constructors for code and for layout inflation; it compiles because every
 * MediaPlayerInterface method keeps a signature that VideoView already has.
 */
package com.welverex.ui.widget.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.welverex.ui.widget.player.base.MediaPlayerInterface;

/**
 * 基于系统VideoView的播放器，接口方法均由VideoView实现
 */
public class VideoViewPlayer extends VideoView implements MediaPlayerInterface {

	public VideoViewPlayer(Context context) {
		super(context);
	}

	public VideoViewPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
