/*
 * Obtains a play authorization for the current episode and then signals the caller to start
 * playback. The constructor builds a PlayResController, a UserController and a handler.
 * setCategory must be called before prepare, which reads the user token and requests authorization
 * for the category id. On a non-null PlayAuth, the mp4 address is handed to the PlayerActivity and
 * a play message is posted 2000 ms later. The handler then marks the player prepared and calls
 * onPlay. Failures on the way reach the callback's onError.
 */
package com.welverex.controller;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welverex.model.PlayAuth;
import com.welverex.model.dto.CategoryDTO;
import com.welverex.model.dto.CourseDTO;
import com.welverex.ui.PlayerActivity;
import com.welverex.ui.widget.player.QYMediaWidget;
import com.welverex.utils.LogUtils;

import java.lang.ref.WeakReference;

/**
 * 播放控制Controller
 */
public class MediaPlayerController {
	
	private static final String TAG = "MediaPlayerController";
	/**播放延迟*/
	private static final int PLAY_DELAY = 2000;
	/**
	 * This is the only message the handler acts on; any other what value is ignored.
	 */
	private static final int MSG_PLAY = 2;
	
	/**
	 * Each controller has its own handler, so its MSG_PLAY reaches only itself.
	 */
	private MediaPlayerControllerHandler mHandler;
	private int mPlayType;
	
	/**播放回调*/
	public interface MediaPlayControllerCallback {
		void onPlay();
		void onCompletion();
		void onPlayerError(int framework_err, int impl_err);
		void onError(Exception e,String message);
		void onReAuthError(Exception e, String message);
		void onNetChange(boolean isNetWorkAvaliable);
	}
	
	private PlayResController playResController;
	private UserController mUserDataCtrl;
	private MediaPlayControllerCallback mCallback;
	
	private CategoryDTO categoryDTO;
	private CourseDTO courseDTO;
	/**播放授权**/
	private PlayAuth mPlayAuth;
	private Activity mActivity;
	private String mUserToken;
	/**
	 * 播放状态
	 */
	private boolean mPrepared = false;
	/**
	 * Starts true, so onAuthDone calls onPlay as soon as the delayed message arrives.
	 */
	private boolean mStarted = true;
	private boolean mCompletion = false;
	private int mEpisodeIndex = 0;
	
	private BroadcastReceiver networkChangeBroadcastReciver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};
	
	private PlayResController.PlayResControllerCallback playResControllerCallback = new PlayResController.PlayResControllerCallback() {
		
		@Override
		public void onGetPlayResAuthDone(PlayAuth result, Exception e,
				String requestKey) {
			// A null PlayAuth is reported as an error together with the exception from the
			// authorization task, and playback is not scheduled.
			if (result == null) {
				mCallback.onError(e, "播放授权失败");
				return;
			}
			mPlayAuth = result;
			if(result.mp4 != null) {
				LogUtils.d(TAG, result.mp4);
			}
			// The cast requires the Activity passed to the constructor to be a PlayerActivity; it
			// receives the mp4 address, possibly null, as playUri.
			PlayerActivity pa = ((PlayerActivity)mActivity);
			pa.playUri = result.mp4;
			// Playback is signalled through the handler after the delay rather than called
			// directly from this callback.
			mHandler.sendEmptyMessageDelayed(MSG_PLAY, PLAY_DELAY);
		}
	};
	
	static class MediaPlayerControllerHandler extends Handler {
		/**
		 * The weak reference keeps a queued MSG_PLAY from holding the controller alive. A message
		 * handled after the controller was collected does nothing.
		 */
		private final WeakReference<MediaPlayerController> controllerRef;
		MediaPlayerControllerHandler(MediaPlayerController controller) {
			controllerRef = new WeakReference<MediaPlayerController>(controller);
		}
		@Override
		public void handleMessage(Message msg) {
			if (controllerRef != null) {
				MediaPlayerController controller = controllerRef.get();
				if (controller != null) {
					switch(msg.what) {
					case MSG_PLAY:
						controller.onAuthDone();
						break;
					}
				}
			}
		}
	};
	
	public MediaPlayerController(Activity ctx,
			QYMediaWidget mediaWidget,
			MediaPlayControllerCallback callback
	) {
		mActivity = ctx;
		mCallback = callback;
		// Must run before prepare, which uses the controllers this creates; the handler also
		// receives the play message scheduled after authorization.
		initPlayerCtrl();
	}
	
	/**
	 * 设置课程
	 * @param course
	 */
	public void setCourseDTO(CourseDTO course) {
		this.courseDTO = course;
	}
	
	/**
	 * 设置当前播放的分集
	 * @param currentDto
	 */
	public void setCategory(CategoryDTO currentDto) {
		this.categoryDTO = currentDto;
	}
	
	public CategoryDTO getCategoryDTO() {
		return this.categoryDTO;
		
	}
	/**
	 * 初始化播放相关Controller
	 */
	private void initPlayerCtrl() {
		playResController = new PlayResController(mActivity, playResControllerCallback);
		mUserDataCtrl = new UserController(mActivity, null);
		mHandler = new MediaPlayerControllerHandler(this);
	}
	
	public int getEpisode() {
		return mEpisodeIndex;
	}
	
	/**
	 * 开始播放准备
	 */
	public void prepare() {
		checkPlayAuth();
	}
	
	public void onStop() {
	}
	
	/** 请求播放授权**/
	private void checkPlayAuth() {
		// A null categoryDTO throws at the id lookup. That exception, like any from the token
		// lookup or the request, is reported through onError instead of propagating.
		try {
			mUserToken = mUserDataCtrl.getToken(false);
			LogUtils.d(TAG, "categoryId = " + categoryDTO.getId());
			playResController.getPlayAuthAsync(categoryDTO.getId()+"", mUserToken);
		} catch(Exception e) {
			if(mCallback != null) {
				mCallback.onError(e, "播放参数错误");
			}
		}
	}
	
	/**授权完成，开始播放*/
	private void onAuthDone() {
		mPrepared = true;
		if(mStarted) {
			mCallback.onPlay();
		}
	}
	
	/**切换码率*/
	private boolean changeStream() {
		return false;
	}
	
}
