/*
 * Drives a video control panel over a MediaPlayerInterface and the system music stream volume. The
 * constructors inflate the panel layout, bind its seek bars and buttons, and read the current
 * volume. setPlayerInterface must be called before show, hide, resume, pause, stop or start,
 * because those methods use the player without a null check. While the panel is showing and the
 * player is playing, mVideoTimeHandler refreshes the progress bar and time labels once a second.
 * resume schedules a seek back to the last polled position. Player prepared, error and completion
 * events are passed on to an optional QYMediaWidgetCallback.
 */
package com.welverex.ui.widget.player;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welverex.R;
import com.welverex.controller.MediaPlayerController;
import com.welverex.ui.AudioBroadcast;
import com.welverex.ui.widget.player.base.BaseMediaPlayerWidget;
import com.welverex.ui.widget.player.base.MediaPlayerInterface;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class QYMediaWidget extends RelativeLayout
{

	private final static int MSG_UPDATE_PROGRESS = 1;
	private final static int MSG_VIDEO_SEEK = 2;
	private final static int SEEK_DELAY_TIME = 400; // 延时
	/**
	 * Volume icons ordered from silent to loud; setAudioVolume picks one by the volume's fraction
	 * of the stream maximum.
	 */
	private final static int[] AUDIO_IMAGE =
	{ R.drawable.play_video_audio_01, R.drawable.play_video_audio_02, R.drawable.play_video_audio_03, R.drawable.play_video_audio_04 };

	private LoadingWidget loadingWidget;
	private MediaPlayerInterface mPlayerInterface = null;
	private MediaPlayerController mController = null;
	private ViewGroup mCtrlBar = null;
	private SeekBar mVideoSeekBar = null;
	private SeekBar mAudioSeekBar = null;
	private Button mPlayerBtn = null;
	private Button toLandscapeBtn = null;
	private Button mAudioBtn = null;

	private int mSeekTo = -1;
	private boolean isEnd = false;
	private Context mContext = null;
	private AudioManager mAudioManager = null;
	/**
	 * Last non-zero volume, kept so the mute button can restore it after muting.
	 */
	private int mAudioVolume = 0;
	private MediaMonitor mMediaMonitor = null;
	/**
	 * Shared by stringForTime, which clears the builder before each format.
	 */
	private StringBuilder mFormatBuilder;
	private Formatter mFormatter;
	private TextView durationTime = null;
	private TextView currentTime = null;
	private List<BaseMediaPlayerWidget> widgetList = new ArrayList<BaseMediaPlayerWidget>();

	/**
	 * True while the user drags the video thumb, so the polling loop stops and does not move the
	 * thumb under the finger.
	 */
	private boolean mDragging;
	private boolean mShowing;

	private QYMediaWidgetCallback mCtrlCallback = null;

	/**
	 * Playback position in milliseconds from the last panel update; zeroed by stop, completion and
	 * error so resume does not seek.
	 */
	private int mCurrentVideoPosition = 0;

	private VideoViewPlayer videoViewPlayer;
	/**
	 * Orientation last requested by the landscape button; false first, so the first tap asks for
	 * landscape.
	 */
	private Boolean fullscreen = false;

	public QYMediaWidget(Context context)
	{
		super(context);
		LayoutInflater.from(context).inflate(R.layout.play_video_ctrl_panel, this);
		// initVariables calls getSystemService on mContext, so it must be set before that call.
		mContext = context;
		initView();
		initVariables();
	}

	public QYMediaWidget(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.play_video_ctrl_panel, this);
		mContext = context;
		initView();
		initVariables();

	}

	// ----------------------- _Init_ Views ------------------------- //
	private void initView()
	{
		mCtrlBar = (ViewGroup) findViewById(R.id.play_video_ctrl_bar);
		mVideoSeekBar = (SeekBar) findViewById(R.id.play_video_seekbar);
		mAudioSeekBar = (SeekBar) findViewById(R.id.play_video_audio_seekbar);
		mAudioSeekBar.setOnSeekBarChangeListener(mAudioSeekBarListener);
		mVideoSeekBar.setOnSeekBarChangeListener(mVideoSeekBarListener);
		currentTime = (TextView) findViewById(R.id.currentTime);
		durationTime = (TextView) findViewById(R.id.durationTime);
		mPlayerBtn = (Button) findViewById(R.id.play_video_playbtn);
		mPlayerBtn.setBackgroundResource(R.drawable.play_player_video_bg);
		mPlayerBtn.setOnClickListener(mPlayerOnClickListener);
		toLandscapeBtn = (Button) findViewById(R.id.btn_toLandscape);
		toLandscapeBtn.setOnClickListener(mToLandscapeOnClickListener);
		mAudioBtn = (Button) findViewById(R.id.play_video_audio_btn);
		mAudioBtn.setOnClickListener(mAudioOnClickListener);
	}

	// 初始化变量
	private void initVariables()
	{
		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		// Registers AudioBroadcast as the receiver for media button events.
		mAudioManager.registerMediaButtonEventReceiver(new ComponentName(mContext, AudioBroadcast.class));
		int maxAudio = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int curAudio = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		mAudioSeekBar.setMax(maxAudio);
		mAudioSeekBar.setProgress(curAudio);
		mAudioSeekBar.setSecondaryProgress(0);
		mAudioVolume = curAudio;
		// Writes the volume just read back to the stream, which also picks the matching volume
		// icon.
		setAudioVolume(curAudio);

		mVideoSeekBar.setProgress(0);
		mVideoSeekBar.setSecondaryProgress(0);
		// The video bar works on a 0 to 1000 per-mille scale, which updateViewPanel and the drag
		// listener also use.
		mVideoSeekBar.setMax(1000);

		mMediaMonitor = new MediaMonitor();
		mFormatBuilder = new StringBuilder();
		mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
	}

	public void setPlayerInterface(MediaPlayerInterface player)
	{
		// The monitor is registered for all three events, so player events reach mCtrlCallback
		// through it.
		this.mPlayerInterface = player;
		// monitor error listener
		mPlayerInterface.setOnErrorListener(mMediaMonitor);
		mPlayerInterface.setOnCompletionListener(mMediaMonitor);
		mPlayerInterface.setOnPreparedListener(mMediaMonitor);
	}

	// 显示控制面板
	public void show()
	{
		if (!mShowing)
		{
			// The panel is refreshed directly only on the first show; later refreshes come from
			// the polling message below.
			updateViewPanel();
			mShowing = true;
		}
		setPlayerBtnBackground();
		int cur = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		if (cur != 0)
		{
			mAudioVolume = cur;
			setAudioVolume(mAudioVolume);
		}
		else
		{
			setAudioVolume(0);
		}
		// Starts the once-a-second polling loop, which keeps going only while the panel is showing
		// and the player is playing.
		mVideoTimeHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
		setVisibility(View.VISIBLE);
	}

	public void hide()
	{
		if (mShowing)
		{
			try
			{
				// Stopping the polling loop here means no refresh runs after the panel is gone.
				mVideoTimeHandler.removeMessages(MSG_UPDATE_PROGRESS);
			}
			catch (IllegalArgumentException ex)
			{
			}
			mShowing = false;

			setVisibility(View.GONE);
		}
	}

	public void resume()
	{
		mVideoTimeHandler.removeMessages(MSG_UPDATE_PROGRESS);
		// mShowing is set but no poll is queued, so the labels stay put until show or a drag end
		// sends one.
		mShowing = true;
		if (mPlayerInterface.isPlaying())
		{
			mPlayerInterface.pause();
		}
		setPlayerBtnBackground();

		// The seek is posted 600 ms later (400 plus 200) and is skipped when the saved position is
		// zero or the player cannot seek forward.
		if (mCurrentVideoPosition != 0 && mPlayerInterface.canSeekForward())
		{
			Message msg = Message.obtain();
			msg.what = MSG_VIDEO_SEEK;
			msg.arg1 = mCurrentVideoPosition;
			mVideoSeekHandler.sendMessageDelayed(msg, SEEK_DELAY_TIME + 200);
		}
		setVisibility(View.VISIBLE);
	}

	public void pause()
	{
		mVideoTimeHandler.removeMessages(MSG_UPDATE_PROGRESS);
		mShowing = false;
		mPlayerInterface.pause();
		setPlayerBtnBackground();

		setVisibility(View.VISIBLE);
	}

	public void stop()
	{
		mVideoTimeHandler.removeMessages(MSG_UPDATE_PROGRESS);
		mPlayerInterface.stopPlayback();
		mCurrentVideoPosition = 0;
		mShowing = true;
		setPlayerBtnBackground();

		setVisibility(View.VISIBLE);
	}

	/**
	 * Returns the current position in milliseconds after copying it into both bars and both
	 * labels.
	 */
	private int updateViewPanel()
	{
		int position = mPlayerInterface.getCurrentPosition();
		int duration = mPlayerInterface.getDuration();

		if (mVideoSeekBar != null)
		{
			if (duration > 0)
			{
				// use long to avoid overflow
				long pos = 1000L * position / duration;
				mVideoSeekBar.setProgress((int) pos);
			}
			int percent = mPlayerInterface.getBufferPercentage();
			// The buffer percentage is scaled by ten to fit the same 0 to 1000 range, so 40
			// percent becomes 400.
			mVideoSeekBar.setSecondaryProgress(percent * 10);
		}

		mCurrentVideoPosition = position;

		String txt = stringForTime(position);
		// A negative time formats with a minus sign, and then both labels are left as they are.
		if (txt.indexOf("-") == -1)
		{
			currentTime.setText(txt);
			durationTime.setText(stringForTime(duration));
		}

		return position;
	}

	public void setVideoUrl(String url)
	{
		mPlayerInterface.setVideoURI(Uri.parse(url));
	}

	public void setCallBack(QYMediaWidgetCallback cb)
	{
		mCtrlCallback = cb;
	}

	public void start()
	{
		if (!mPlayerInterface.isPlaying())
		{

			mPlayerInterface.start();
			setPlayerBtnBackground();
		}
	}

	public void refreshAudioView()
	{
		int cur = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// The stored restore level changes only when the stream volume is non-zero and differs
		// from it; a zero volume just shows the silent icon.
		if (cur != 0 && cur != mAudioVolume)
		{
			mAudioVolume = cur;
			setAudioVolume(cur);
		}
		else if (cur == 0)
		{
			setAudioVolume(0);
		}

	}

	// ---------------------------- privat method ------------------------ //
	/**
	 * 设置音量
	 */
	private void setAudioVolume(int progress)
	{
		// Flag 0 changes the stream volume without showing the system volume UI.
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
		mAudioSeekBar.setProgress(progress);
		double max = (double) mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		double c = (double) progress;
		double p = c / max;
		// With a stream maximum of 15, volume 5 gives 0.33 and icon 1, 10 gives 0.667 and icon 2,
		// 11 gives 0.73 and icon 3, and 0 gives icon 0.
		if (p >= 0.67)
		{
			mAudioBtn.setBackgroundResource(AUDIO_IMAGE[3]);
		}
		else if (p >= 0.34)
		{
			mAudioBtn.setBackgroundResource(AUDIO_IMAGE[2]);
		}
		else if (p >= 0.01)
		{
			mAudioBtn.setBackgroundResource(AUDIO_IMAGE[1]);
		}
		else
		{
			mAudioBtn.setBackgroundResource(AUDIO_IMAGE[0]);
		}
	}

	/**
	 * 设置底部的播放和暂停按钮
	 */
	private void setPlayerBtnBackground()
	{
		if (mPlayerInterface.isPlaying())
		{
			mPlayerBtn.setBackgroundResource(R.drawable.play_pause_video_bg);
		}
		else
		{
			mPlayerBtn.setBackgroundResource(R.drawable.play_player_video_bg);
		}
	}

	// --------------------------------- enter inner class --------------------------------- //
	// 播放和暂停按钮事件
	private OnClickListener mPlayerOnClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// show runs first so a hidden panel comes back and polling restarts when the user taps
			// play or pause.
			show();
			if (mPlayerInterface.isPlaying())
			{
				mPlayerInterface.pause();
			}
			else
			{
				mPlayerInterface.start();
			}
			setPlayerBtnBackground();
		}
	};
	// 设置全屏或者横屏
	private OnClickListener mToLandscapeOnClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			changeOriention(v);
		}
	};
	private OnClickListener mAudioOnClickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			// Acts as a mute toggle: a non-zero volume goes to zero, and a zero volume goes back
			// to mAudioVolume.
			int cur = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (cur != 0)
			{
				setAudioVolume(0);
			}
			else
			{
				setAudioVolume(mAudioVolume);
			}
		}
	};
	// 音量事件
	private SeekBar.OnSeekBarChangeListener mAudioSeekBarListener = new SeekBar.OnSeekBarChangeListener()
	{

		@Override
		public void onStopTrackingTouch(SeekBar seekBar)
		{
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar)
		{
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
		{
			// Zero is not stored, so muting through the bar or the button keeps the last audible
			// level for restoring.
			if (progress > 0)
			{
				mAudioVolume = progress;
			}
			setAudioVolume(progress);
		}
	};
	// 视频进度条事件
	private SeekBar.OnSeekBarChangeListener mVideoSeekBarListener = new SeekBar.OnSeekBarChangeListener()
	{

		@Override
		public void onStopTrackingTouch(SeekBar seekBar)
		{
			mDragging = false;

			int progress = seekBar.getProgress();
			long duration = mPlayerInterface.getDuration();
			// The per-mille progress becomes milliseconds in long arithmetic, for example 250 over
			// a 120000 ms duration gives 30000.
			long newposition = (duration * progress) / 1000;

			int du = mPlayerInterface.getDuration();
			int cr = (int) (((long) du * progress) / 1000);

			mPlayerInterface.seekTo((int) newposition);

			String txt = stringForTime(cr);
			if (txt.indexOf("-") == -1)
			{
				currentTime.setText(txt);
				durationTime.setText(stringForTime(du));
			}

			// Restarts polling, which onStartTrackingTouch stopped when the drag began.
			mVideoTimeHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar)
		{
			mDragging = true;
			mVideoTimeHandler.removeMessages(MSG_UPDATE_PROGRESS);
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
		{
		}
	};

	/** 该监听器的作用是监控视频播放 */
	private class MediaMonitor implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener
	{

		@Override
		public void onCompletion(MediaPlayer mp)
		{
			mCurrentVideoPosition = 0;
			if (mCtrlCallback != null)
			{
				mCtrlCallback.onCompletion();
			}
		}

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra)
		{
			// Zeroing the position stops a later resume from seeking back into the failed stream.
			mCurrentVideoPosition = 0;
			if (mCtrlCallback != null)
			{
				mCtrlCallback.onError(0, 0);
			}
			// Returning false leaves the error unhandled, which for a MediaPlayer means its
			// completion listener is called as well.
			return false;
		}

		@Override
		public void onPrepared(MediaPlayer mp)
		{

			if (mCtrlCallback != null)
			{
				mCtrlCallback.onPrepared();
			}
		}
	}

	private String stringForTime(int timeMs)
	{
		// Truncating division, so 3725000 ms gives 3725 s, or 1 h 2 min 5 s, shown as 1:02:05;
		// under an hour, 65000 ms shows as 01:05.
		int totalSeconds = timeMs / 1000;

		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;

		mFormatBuilder.setLength(0);
		return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : mFormatter.format("%02d:%02d", minutes, seconds).toString();
	}

	/**
	 * Both handlers are bound to the looper of the thread that builds the widget, so construction
	 * has to happen on a thread with a Looper, normally the UI thread.
	 */
	private Handler mVideoTimeHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case MSG_UPDATE_PROGRESS:
				{
					updateViewPanel();
					// The next poll is queued only if nothing paused the loop, so pausing
					// playback, hiding or dragging ends it after this refresh.
					if (!mDragging && mShowing && mPlayerInterface.isPlaying())
					{
						msg = obtainMessage(MSG_UPDATE_PROGRESS);
						sendMessageDelayed(msg, 1000);
					}
					break;
				}
			}
		}
	};

	private Handler mVideoSeekHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case MSG_VIDEO_SEEK:
				{
					// arg1 holds the saved position in milliseconds that resume put there.
					int p = msg.arg1;
					mPlayerInterface.seekTo(p);
					break;
				}
			}
		}
	};

	// 定义回调接口
	public interface QYMediaWidgetCallback
	{
		/**
		 * MediaMonitor always calls this with 0 and 0.
		 */
		public boolean onError(int category, int detail);

		public void onPrepared();

		public void onCompletion();

		public void onToLandscreen(int visibility);
	}

	private void changeOriention(View v)
	{
		// mContext must be an Activity; each tap flips between landscape and portrait requests.
		if (!fullscreen)
		{
			((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			fullscreen = true;
		}
		else
		{
			((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			fullscreen = false;
		}

	}

	public VideoViewPlayer getVideoViewPlayer()
	{
		return videoViewPlayer;
	}

	public void setVideoViewPlayer(VideoViewPlayer videoViewPlayer)
	{
		this.videoViewPlayer = videoViewPlayer;
	}

	private void addWidget(BaseMediaPlayerWidget widget)
	{
		// The widget is both attached as a child view and kept in widgetList.
		addView(widget);
		widgetList.add(widget);
	}
}
