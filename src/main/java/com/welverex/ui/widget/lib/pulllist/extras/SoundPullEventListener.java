/*
 * Pull-event listener that maps states to raw sound resources and plays the matching sound as the
 * widget enters a state. It holds only one player: each new sound stops and releases the previous
 * player before creating its own.
 */
package com.welverex.ui.widget.lib.pulllist.extras;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import com.welverex.ui.widget.lib.pulllist.PullToRefreshBase;

import java.util.HashMap;

/**
 * 下拉状态的声音：进入某状态时播放为该状态设置的raw声音
 */
public class SoundPullEventListener<V extends View> implements PullToRefreshBase.OnPullEventListener<V> {

	private final Context mContext;
	/**
	 * One sound per state; adding a sound again for a state replaces its resource.
	 */
	private final HashMap<PullToRefreshBase.State, Integer> mSoundMap = new HashMap<PullToRefreshBase.State, Integer>();
	private MediaPlayer mCurrentMediaPlayer;

	public SoundPullEventListener(Context context) {
		mContext = context;
	}

	/** 为状态设置raw声音资源 */
	public void addSoundEvent(PullToRefreshBase.State event, int resId) {
		mSoundMap.put(event, resId);
	}

	@Override
	public final void onPullEvent(PullToRefreshBase<V> refreshView, PullToRefreshBase.State state) {
		// States without a sound are ignored.
		Integer soundResId = mSoundMap.get(state);
		if (soundResId != null) {
			playSound(soundResId);
		}
	}

	private void playSound(int resId) {
		if (mCurrentMediaPlayer != null) {
			// Stopping and releasing first keeps at most one player alive; the last player stays
			// held after its sound ends.
			mCurrentMediaPlayer.stop();
			mCurrentMediaPlayer.release();
		}
		// 无法解码时create返回null，此时不播放
		mCurrentMediaPlayer = MediaPlayer.create(mContext, resId);
		if (mCurrentMediaPlayer != null) {
			mCurrentMediaPlayer.start();
		}
	}
}
