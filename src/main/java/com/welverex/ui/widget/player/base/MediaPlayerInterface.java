/*
 * Playback contract of listener setters, transport controls and position queries, so that a player
 * view can be swapped behind it. Positions passed to seekTo and returned by the getters are in
 * milliseconds, and the buffer getter gives a percentage, as in the platform players.
 */
package com.welverex.ui.widget.player.base;

import android.media.MediaPlayer;
import android.net.Uri;

/**
 * 播放器接口：QYMediaWidget对播放器的全部调用
 */
public interface MediaPlayerInterface {

	void setOnErrorListener(MediaPlayer.OnErrorListener l);

	void setOnCompletionListener(MediaPlayer.OnCompletionListener l);

	void setOnPreparedListener(MediaPlayer.OnPreparedListener l);

	void setVideoURI(Uri uri);

	void start();

	void pause();

	void stopPlayback();

	void seekTo(int msec);

	boolean isPlaying();

	boolean canSeekForward();

	int getCurrentPosition();

	int getDuration();

	int getBufferPercentage();
}
