/*
 * Plays a course's chapters one after another in a video view, with the course's chapter list,
 * description and comment tabs beneath it. onCreate reads the CourseDTO extra, connects the
 * control panel to the video view and asks CategoryController for the chapter list. Its callback
 * builds the list adapter and starts the first playable chapter through MediaPlayerController. A
 * Handler keyed by display mode switches between the loading, controls-visible and controls-hidden
 * states, driven by touches and an 8-second delay. When a chapter completes, playback moves to the
 * next entry; errors, the end of the list and other completion paths close the activity, which
 * stops playback first.
 */
package com.welverex.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.welverex.R;
import com.welverex.controller.CategoryController;
import com.welverex.controller.CourseInfoController;
import com.welverex.controller.MediaPlayerController;
import com.welverex.model.AlbumInfo;
import com.welverex.model.ApiResult;
import com.welverex.model.dto.CourseDTO;
import com.welverex.ui.adapter.ViewPagerAdapter;
import com.welverex.ui.fragment.PagerSlidingTabStrip;
import com.welverex.ui.widget.lib.pinnedlist.AdapterPinnedSectionListView;
import com.welverex.ui.widget.lib.pinnedlist.CategoryItemBean;
import com.welverex.ui.widget.lib.pinnedlist.HeadView;
import com.welverex.ui.widget.lib.pinnedlist.PinnedSectionListView;
import com.welverex.ui.widget.player.QYMediaWidget;
import com.welverex.ui.widget.player.VideoViewPlayer;
import com.welverex.utils.SysUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放界面主类
 * 
 */
@SuppressLint({"ResourceAsColor","NewApi"})
public class PlayerActivity extends BaseActivity {
	/** 界面状态，状态为0，显示加载条，三个栏不显示 */
	private static final int DISPLAY_MODE_LOADING = 0;
	/** 界面状态，状态为1，等待点击界面，显示播放条、标题栏 */
	private static final int DISPLAY_MODE_CTRL = 1;
	/** 界面状态，状态为2，视频看界面，隐藏播放条、标题栏 */
	private static final int DISPLAY_MODE_VIDEO_FULL = 2;
	/** 播放条显示后切换到状态2的延时，8秒 */
	private static final int DISPLAY_MODE_SWITCH_DURATION = 1000 * 8;   //8 secs

	/** 播放界面标题栏 */
	private TextView mTitleText = null;

	/** 播放界面标题栏上的返回按钮，用于返回上一页 */
	private Button mBackBtn = null;

	/** 标题栏面板 */
	private ViewGroup mTitlePanel = null;
	/** 播放条控制面板 */
	private QYMediaWidget mPlayCtrlPanel = null;
	/** 盛放videoView的容器 */
	private ViewGroup mVideoPanel = null;
	/** 加载条，当状态为0时显示 */
	private View mLoadingBar = null;
	// Bar below the video that toFullScreen hides in landscape and toDefaultScreen shows again;
	// initView also passes it to initTitleBar.
	private View bottomTitleBar = null;
	/** 触摸条，盛放TouchListener等触摸事件 */
	private View mTouchBar = null;
	/** 横竖屏切换时改变界面的区域 */
	private View playBox =null;
	// The view that renders the video. setPlayStructure gives it to the control panel both as its
	// player and as its player interface, and its layout params are swapped on rotation together
	// with playBox.
	private VideoViewPlayer mVideoViewPlayer = null;

	/** 界面显示状态切换的动画效果类 */
	private Animation mAnimFadeIn = null;
	/** 界面显示状态切换的动画效果类 */
	private Animation mAnimFadeOut = null;
	
	/** 全局CourseDTO */
	private CourseDTO courseDTO = null;
	/** 当前课程章节Items */
	private List<CategoryItemBean> categoryItemList = null;
	// Chapter currently selected for playback. getNextCategory starts scanning at its listPosition
	// plus one, so while it is null the first playable entry is chosen.
	private CategoryItemBean currentCategoryItemBean = null;
	// Read when MediaPlayerController calls onPlay; an empty or null value closes the activity
	// instead of starting playback.
	public String playUri=null;
	private TabHost tabHost = null;
	
	
	//////////////////////////////////////////////////////////////
	/** 播放器控制 */
	protected MediaPlayerController mMediaPlayerController = null;
	
	/** 分类类别更新 */
	protected CategoryController categoryController = null;
	
	private String strVideoPath = "";// 设置本地视频路径
	private boolean bIfSDExist = false;// 外部存储是否存在标记
	
	/**
	 * 判断是否设备处于横屏状态，默认是竖屏
	 */
	private Boolean isLandScapeBoolean = false;
	
	/** 监听播放界面 */
	private Handler mDisplayModeHandler = new Handler() {
		// The message's what field is itself the display mode, so
		// sendEmptyMessageDelayed(DISPLAY_MODE_VIDEO_FULL, ...) later calls setDisplayMode with
		// that mode, and removeMessages with the same value cancels it.
		public void handleMessage(Message msg) {
			setDisplayMode(msg.what);
		}
	};

	/** 锁屏事件接受类 */
	private BroadcastReceiver mScreenBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (!TextUtils.isEmpty(action)) {
				// 关闭屏幕
				if (Intent.ACTION_SCREEN_OFF.endsWith(action)) {
					// Pauses rather than stops when the screen turns off; onResume later calls the
					// panel's resume.
					if (mPlayCtrlPanel != null) {
						mPlayCtrlPanel.pause();
					}
				}
			}
		}
	};
	/** 播放界面触摸事件类 */
	private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean bRet = false;
			// Only ACTION_DOWN is consumed, and every touch flips the controls. Visible controls
			// are hidden at once after the pending auto-hide is cancelled; hidden ones are shown
			// and a new auto-hide is queued for 8 seconds later.
			if (v != null && event.getAction() == MotionEvent.ACTION_DOWN) {
				if (mPlayCtrlPanel.getVisibility() == View.VISIBLE) {
					mDisplayModeHandler.removeMessages(DISPLAY_MODE_VIDEO_FULL);
					setDisplayMode(DISPLAY_MODE_VIDEO_FULL);
				} else {
					mDisplayModeHandler.sendEmptyMessageDelayed(DISPLAY_MODE_VIDEO_FULL, DISPLAY_MODE_SWITCH_DURATION);
					setDisplayMode(DISPLAY_MODE_CTRL);
				}
				bRet = true;
			}
			return bRet;
		}
	};
	private View.OnClickListener mBackOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Goes through the overridden finish, which stops the panel and the controller first.
			finish();
		}
	};
	private PinnedSectionListView chapterListView;
	private PagerSlidingTabStrip tabs;
	private AdapterPinnedSectionListView adapter;
	private TextView descView;//课程简介控件
	/** 判断手机网络是否断开 */
	private BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo actNetInfo = connMgr.getActiveNetworkInfo();
			// A null active network means there is no connection at all, and only then is playback
			// stopped; a broadcast that still reports an active network leaves playback untouched.
			if(actNetInfo==null){
				mPlayCtrlPanel.stop();
				Toast.makeText(context, "网络连接已经断开!", Toast.LENGTH_LONG).show();
			}
		}
	};
	private Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {

		}
	};
	
	/** 播放控制回调 */
	private MediaPlayerController.MediaPlayControllerCallback mPlayCtrlCallback = new MediaPlayerController.MediaPlayControllerCallback() {
		@Override
		public void onCompletion() {
			// Ends the whole activity, whereas the widget's own onCompletion callback moves on to
			// the next chapter.
			Toast.makeText(PlayerActivity.this, "播放结束", Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		@Override
		public void onError(Exception e, String infos) {
			Toast.makeText(PlayerActivity.this, "onError", Toast.LENGTH_LONG).show();
			finish();
		}

		@Override
		public void onReAuthError(Exception e, String infos) {
			Toast.makeText(PlayerActivity.this, "onReAuthError", Toast.LENGTH_LONG).show();
			finish();
		}

		@Override
		public void onPlayerError(int what, int extra) {
			Toast.makeText(PlayerActivity.this, "onPlayerError", Toast.LENGTH_LONG).show();
			finish();
		}

		@Override
		public void onNetChange(boolean isNetNull) {
			Toast.makeText(PlayerActivity.this, "onNetChange", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onPlay() {
			// playUri must hold a URL by the time the controller reaches onPlay. Otherwise the
			// user is told there is no mobile video and the activity closes.
			if(TextUtils.isEmpty(playUri)) {
				Toast.makeText(PlayerActivity.this, "无手机版视频", Toast.LENGTH_LONG).show();
				finish();
			} else {
				mPlayCtrlPanel.setVideoUrl(playUri);
			}
			return;
		}
	};
	
	/** 视频播放回调 */
	private QYMediaWidget.QYMediaWidgetCallback mQYMediaWidgetCallback = new QYMediaWidget.QYMediaWidgetCallback() {

		@Override
		public boolean onError(int what, int extra) {
			Toast.makeText(PlayerActivity.this, "onError", Toast.LENGTH_LONG).show();
			// Stops the panel and returns false. The activity stays open here, unlike in the
			// controller's error callbacks, which finish it.
			mPlayCtrlPanel.stop();
			return false;
		}

		@Override
		public void onPrepared() {
			// Once the video is prepared, playback starts, the controls are shown and an auto-hide
			// to full video is queued 8 seconds out, matching the touch handler's timing.
			mPlayCtrlPanel.start();
			setDisplayMode(DISPLAY_MODE_CTRL);
			mDisplayModeHandler.sendEmptyMessageDelayed(DISPLAY_MODE_VIDEO_FULL, DISPLAY_MODE_SWITCH_DURATION);
		}

		// Advances to the next playable chapter; when none remains, getNextCategory shows the end
		// toast and finishes.
		@Override
		public void onCompletion() {
			// 播放结束
			readyToPlayNext();
		}

		@Override
		public void onToLandscreen(int position) {
		}
	};
	
	/** 播放区域默认大小 */
	private ViewGroup.LayoutParams defaultPlayBoxLayoutParams = null;
	/** 播放界面默认大小 */
	private ViewGroup.LayoutParams defaultVideoViewPlayerLayoutParams = null;
	/** 分类回调 */
	private CategoryController.CategoryControllerCallback categoryControllerCallback = new CategoryController.CategoryControllerCallback() {
		@Override
		public void onGetCategoryDone(ApiResult apiResult, Exception exception, String sucinfos) {
			// Builds the list and adapter, then starts the first playable chapter. The adapter
			// must be assigned before readyToPlayNext, because getNextCategory calls
			// adapter.ItemSelected on the chosen item.
			categoryItemList = CategoryItemBean.getData(apiResult.data);
			adapter = new AdapterPinnedSectionListView(PlayerActivity.this, categoryItemList);
			readyToPlayNext();
			chapterListView.setAdapter(adapter);
			chapterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Position 0 is the HeadView added in initchapterListView, so list rows are
					// shifted by one: tapping position 3 reads adapter item 2. Entries whose type
					// is not ITEM are ignored.
					if (position>0) {
						CategoryItemBean item =  adapter.getItem(position-1);
						if (item.type==CategoryItemBean.ITEM) {
							adapter.ItemSelected(item);
							readyToPlay(item);
							Toast.makeText(PlayerActivity.this, item.text, Toast.LENGTH_SHORT).show();
						}
					}
				}
			});
		}
	};
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		/**
		 * 判断是否为横屏状态
		 */
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
		    isLandScapeBoolean = true;
			Log.i("info", "landscape");
		}else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			Log.i("info", "portrait");
		}
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Keeps the screen on while this window is shown, so the display timeout does not
		// interrupt playback.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.play_video_panel);

		//判断是否存在外部存储
		bIfSDExist = SysUtils.isSDCardExist();
		
		// Order matters. initView finds the views and, through setTabsValue, creates
		// chapterListView and descView; setPlayStructure needs those and sets courseDTO;
		// initchapterListView then needs both courseDTO and chapterListView.
		initView();
		setPlayStructure();
		initchapterListView();
		
		// Starting in landscape goes straight to the full-screen layout; rotations after start go
		// through onConfigurationChanged.
		if(isLandScapeBoolean){
			toFullScreen();
		}

	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.i("--Main--", "onConfigurationChanged");
		// Any orientation other than landscape restores the saved portrait layout.
		if(newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE){
			toFullScreen();
		}else{
			toDefaultScreen();
		}
	}
	
	@Override
	protected void onResume() {
		// Resumes the panel that screen-off, Home or Power may have paused, before the superclass
		// resumes.
		if (null != mPlayCtrlPanel) {
			mPlayCtrlPanel.resume();
		}
		super.onResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent makes getIntent return the new intent, so setPlayStructure reloads courseDTO
		// and the texts from it while reusing the existing MediaPlayerController. readyToPlayNext
		// then continues from the current chapter within the chapter list already loaded.
		setIntent(intent);
		setPlayStructure();
		readyToPlayNext();
		super.onNewIntent(intent);
	}

	@Override
	public void onAttachedToWindow() {
	}
	@Override
	protected void onStart() {
		super.onStart();
		try {
			// Both receivers are registered here and unregistered in onStop, so they act only
			// between those two calls.
			registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
			registerScreenReceiver();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		try {
			// Playback is stopped, not paused, on every onStop before the receivers are removed.
			// Exceptions are caught so that an unregister failure does not crash the stop.
			mPlayCtrlPanel.stop();
			unregisterReceiver(mNetworkReceiver);
			unRegisterScreenReceiver();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void finish() {
		// All finish calls in this class come through here, so the panel and the controller are
		// stopped before the activity finishes. Both must already exist, which holds once onCreate
		// has run.
		mPlayCtrlPanel.stop();
		mMediaPlayerController.onStop();
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/** 初始化控件布局 */
	private void initView() {
		mAnimFadeIn = AnimationUtils.loadAnimation(this, R.anim.play_fade_in);
		mAnimFadeIn.setAnimationListener(mAnimationListener);
		mAnimFadeOut = AnimationUtils.loadAnimation(this, R.anim.play_fade_out);
		mAnimFadeOut.setAnimationListener(mAnimationListener);

		mTouchBar = findViewById(R.id.play_video_touch_bar);
		mTouchBar.setOnTouchListener(mOnTouchListener);
		playBox = findViewById(R.id.play_box);
		defaultPlayBoxLayoutParams = playBox.getLayoutParams();
		// The saved params are what toDefaultScreen restores on return to portrait, and their
		// height is capped at 500 pixels. MATCH_PARENT and WRAP_CONTENT are negative, so they pass
		// through unchanged.
		if(defaultPlayBoxLayoutParams.height>500){
			defaultPlayBoxLayoutParams.height=500;
		}
		mLoadingBar = findViewById(R.id.play_video_loading_bar);
		mVideoViewPlayer = (VideoViewPlayer) findViewById(R.id.play_video_view);
		// Saved so that toDefaultScreen can put the video view back after toFullScreen has
		// replaced its params.
		defaultVideoViewPlayerLayoutParams = mVideoViewPlayer.getLayoutParams();
		
		mTitleText = (TextView)findViewById(R.id.play_video_title_text);
		mTitlePanel = (ViewGroup)findViewById(R.id.play_video_title_panel);
		mPlayCtrlPanel = (QYMediaWidget)findViewById(R.id.play_video_ctrl_panel);
		// The widget callback is attached before any video is set, so onPrepared and onCompletion
		// reach this activity.
		mPlayCtrlPanel.setCallBack(mQYMediaWidgetCallback);
		mVideoPanel = (ViewGroup)findViewById(R.id.play_video_player_panel);
		// After one second the loading bar is shown and the controls are hidden, covering the time
		// until the first chapter is prepared.
		mDisplayModeHandler.sendEmptyMessageDelayed(DISPLAY_MODE_LOADING, 1000); 
		descView=(TextView) findViewById(R.id.player_course_desc_txt);
		bottomTitleBar=findViewById(R.id.bottom_title_bar);
		setTabsValue();
		super.initTitleBar(bottomTitleBar);

	}

	/** 设置播放条的播放结构 */
	private void setPlayStructure() {
		
		mPlayCtrlPanel.setVideoViewPlayer(mVideoViewPlayer);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Requires a Serializable extra named courseDTO. With no extras at all, bundle is null and
		// the next line throws.
		Bundle bundle =this.getIntent().getExtras();
		courseDTO=(CourseDTO)bundle.getSerializable("courseDTO");
		String title=courseDTO.getTitle();
		mTitleText.setText(title);
		// The description is parsed as HTML, so markup in it is rendered as styled text.
		descView.setText(Html.fromHtml(courseDTO.getDescription()));
		mPlayCtrlPanel.setPlayerInterface(mVideoViewPlayer);
		// A hidden MediaController is attached, which leaves the visible controls to the
		// QYMediaWidget panel.
		final MediaController mediaController = new MediaController(this);
		mediaController.setVisibility(View.GONE);
		mVideoViewPlayer.setMediaController(mediaController);
		mVideoViewPlayer.setVisibility(View.VISIBLE);
		// Created only once; on a new intent the same controller receives the new course through
		// setCourseDTO.
		if (null == mMediaPlayerController) {
			mMediaPlayerController = new MediaPlayerController(this, mPlayCtrlPanel, mPlayCtrlCallback);
		}
		mMediaPlayerController.setCourseDTO(courseDTO);

	}

	/** 注册屏幕关闭打开事件 */
	private void registerScreenReceiver() {
		IntentFilter screenFilter = new IntentFilter();
		screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
		try {
			// Only ACTION_SCREEN_OFF is filtered, and the receiver answers it by pausing.
			registerReceiver(mScreenBroadcastReceiver, screenFilter);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** 取消屏幕关闭打开事件 */
	private void unRegisterScreenReceiver() {
		try {
			// Unregistering a receiver that is not registered throws IllegalArgumentException; it
			// is caught and logged here.
			unregisterReceiver(mScreenBroadcastReceiver);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** 准备播放下一章 */
	private void readyToPlayNext() {
		getNextCategory();
		// Before the chapter list has arrived, currentCategoryItemBean is still null and nothing
		// is prepared. Otherwise the loading state is shown until onPrepared switches to the
		// controls.
		if (currentCategoryItemBean != null) {
			setDisplayMode(DISPLAY_MODE_LOADING);
			mMediaPlayerController.setCategory(currentCategoryItemBean.data); 
			mMediaPlayerController.prepare();	
		}
	}

	/** 准备播放 */
	private void readyToPlay(CategoryItemBean item){
		// Unlike readyToPlayNext, this takes the tapped item directly; its listPosition becomes
		// the starting point for the next automatic advance.
		setDisplayMode(DISPLAY_MODE_LOADING);
		currentCategoryItemBean = item;
		mMediaPlayerController.setCategory(item.data);
		mMediaPlayerController.prepare();
	}
	
	/** 监听音量键 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys refresh the panel's volume display but still fall through to super, so the
		// system volume change itself still happens.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
				case KeyEvent.KEYCODE_VOLUME_UP:
				case KeyEvent.KEYCODE_VOLUME_DOWN:
					mPlayCtrlPanel.refreshAudioView();
					break;
				case KeyEvent.KEYCODE_HOME:
					mPlayCtrlPanel.pause();
					break;
				case KeyEvent.KEYCODE_POWER:
					mPlayCtrlPanel.pause();
					break;
	
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 设置播放界面不同状态的显示方式 */
	private void setDisplayMode(int mode) {
		// LOADING shows only the loading bar, with no animation; CTRL fades the title and control
		// panel in; VIDEO_FULL fades them out. Other values are ignored, so the Handler's message
		// codes must stay equal to these mode constants.
		switch (mode) {
			case DISPLAY_MODE_LOADING:
				mLoadingBar.setVisibility(View.VISIBLE);
				mTitlePanel.setVisibility(View.INVISIBLE);
				mPlayCtrlPanel.hide();
				break;
			case DISPLAY_MODE_CTRL:
				mTitlePanel.startAnimation(mAnimFadeIn);
				mPlayCtrlPanel.startAnimation(mAnimFadeIn);

				mLoadingBar.setVisibility(View.GONE);
				mTitlePanel.setVisibility(View.VISIBLE);
				mPlayCtrlPanel.show();
				break;
			case DISPLAY_MODE_VIDEO_FULL:
				mTitlePanel.startAnimation(mAnimFadeOut);
				mPlayCtrlPanel.startAnimation(mAnimFadeOut);
				mLoadingBar.setVisibility(View.GONE);
				mTitlePanel.setVisibility(View.INVISIBLE);
				mPlayCtrlPanel.hide();
				break;
			default:
				break;
		}
	}

	public void startSnsActivity(AlbumInfo albumInfo) {

	}
	/** 将当前View设为全屏 */
	private void toFullScreen(){
		bottomTitleBar.setVisibility(View.GONE);
		// A single params object fills the parent and is pinned to all four parent edges. It is
		// applied to both playBox and the video view, so the video covers the screen.
		RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		parms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		parms.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		parms.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		parms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		playBox.setLayoutParams(parms);
		mVideoViewPlayer.setLayoutParams(parms);
	}
	
	/** 将当前View恢复默认值 */
	private void toDefaultScreen(){
		// Restores the params saved in initView, including the 500-pixel cap on playBox height.
		playBox.setLayoutParams(defaultPlayBoxLayoutParams);
		mVideoViewPlayer.setLayoutParams(defaultVideoViewPlayerLayoutParams);
		bottomTitleBar.setVisibility(View.VISIBLE);
	}
	
	/**课程目录切换列表*/
	@SuppressLint("NewApi")
	private void initchapterListView() {
		HeadView headView = HeadView.getInstance(this).initialization();// 获得HeadView实例
		View headerView = headView.getView();
		// Padding values are in pixels: 10 on the left and right, 5 on the top and bottom.
		headerView.setPadding(10, 5, 10, 5);
		chapterListView.addHeaderView(headerView);// 把HeadView添加进ListView的头部布局,这个必须在setAdapter之前
		chapterListView.setFastScrollEnabled(true);//设置可以快速滚动
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {// 安卓3.0以上能用分区快速索引
			chapterListView.setFastScrollAlwaysVisible(true);// 让快速索引一直可见
		}
		categoryController = new CategoryController(this, categoryControllerCallback);
		// categoryId is turned into a String by concatenation. The result arrives in
		// categoryControllerCallback, which builds the adapter and starts playback; courseDTO must
		// already have been set by setPlayStructure.
		categoryController.getCategoryAsync(courseDTO.getCategoryId() + "", "");
	}
	
	/**
	 * 获得课程详情
	 * 
	 * @param courseId
	 */
	public void getCourseDetail(String courseId) {
		new CourseInfoController(this, new CourseInfoController.CourseInfoControllerCallback() { // 获得切换课程的详情
			@Override
			public void onGetCourseDone(ApiResult apiResult, Exception exception, String sucinfos) {
			}
		}).getCourseAsync(courseId, "");
	}

	// Scans forward from the entry after the current one and returns the first whose type is ITEM,
	// selecting it in the adapter and making it current. listPosition serves as the entry's index
	// in categoryItemList. Example: with entries [header, chapter, chapter] and nothing current,
	// index 0 is skipped and index 1 is chosen; if index 2 is current, the scan starts at 3, finds
	// nothing, shows the end toast and finishes. Returns null when the list is not loaded or
	// nothing remains.
	public CategoryItemBean getNextCategory(){
		if (categoryItemList!=null) {
			int nextPosition=0;
			if (currentCategoryItemBean!=null) {
				nextPosition=currentCategoryItemBean.listPosition+1;
			}
			for (int i = nextPosition; i < categoryItemList.size(); i++) {
				CategoryItemBean item = categoryItemList.get(i);
				if (item.type==CategoryItemBean.ITEM) {
					adapter.ItemSelected(item);
					currentCategoryItemBean = item;
					return item;
				}
			}
			Toast.makeText(this, "播放结束", Toast.LENGTH_SHORT).show();
			finish();
		}
		return null;
	}

	/**课程简介与章节目录切换*/
	private List<View> pageViewList = new ArrayList<View>();
	// Filled in step by step in setTabsValue: page i is titled by tabNameList entry i, in the
	// order chapters, description, comments.
	private List<String> tabNameList = new ArrayList<String>();
	private void setTabsValue() {
		ViewPager viewpager = (ViewPager) findViewById(R.id.player_viewPager);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.player_tabs);
		viewpager.setAdapter(new ViewPagerAdapter(pageViewList,tabNameList));

		View chapterView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.play_video_chapter, null);
		chapterListView = (PinnedSectionListView) chapterView.findViewById(R.id.course_play_chaper_list);
		pageViewList.add(chapterView);
		tabNameList.add(getResources().getString(R.string.player_course_chapter));
		View descView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.play_video_desc, null);
		// Replaces the descView found in initView, so setPlayStructure writes the course
		// description onto this pager page.
		this.descView = (TextView) descView.findViewById(R.id.player_course_desc_txt);
		pageViewList.add(descView);
		tabNameList.add(getResources().getString(R.string.player_course_desc));
		View commentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.play_video_comment, null);
		pageViewList.add(commentView);
		tabNameList.add(getResources().getString(R.string.player_course_comment));
		tabs.setViewPager(viewpager);
		// 设置Tab是自动填充满屏幕的
		tabs.setShouldExpand(true);
		tabs.setDividerColor(Color.TRANSPARENT); //分割线
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Converts dp and sp to pixels for the current screen, and the int cast truncates. At a
		// density of 2.0 the 1 dp underline becomes 2 px and the 2 dp indicator 4 px; at 1.5 the
		// underline becomes 1.5, truncated to 1 px.
		tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
		tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
		tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, dm));
		tabs.setIndicatorColor(Color.parseColor("#45c01a"));
		tabs.setSelectedTextColor(R.color.normal_textcolor_black);
		tabs.setTextColorResource(R.color.normal_textcolor_gray);
		tabs.setTabBackground(Color.TRANSPARENT);
	}
}
