/*
 * A LinearLayout that loads course recommendations into a list and a focus gallery. The
 * two-argument constructor inflates a ListView, creates a ZZXFocusShowGallery and starts a
 * course-list request behind a modal progress dialog. The controller callback closes the dialog
 * and fills mDataList with four placeholder ApiResult entries. It then builds the list adapter and
 * a four-item gallery adapter. Gallery selections map onto four indicator spots and a title.
 */
package com.welverex.ui.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welverex.R;
import com.welverex.constants.ChannelConstants;
import com.welverex.constants.UIConstants;
import com.welverex.controller.CourseController;
import com.welverex.model.AlbumInfo;
import com.welverex.model.ApiResult;
import com.welverex.model.BaseModel;
import com.welverex.ui.adapter.AlbumListAdapter;
import com.welverex.ui.adapter.FocusShowGalleryAdapter;
import com.welverex.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RecommendListsView extends LinearLayout {

	public static final String TAG = "RecommendActivity";

	private ZZXFocusShowGallery mFocusShowGallery = null;
	private TextView mFocusShowTitle = null;

	private ImageView mFocusShowSpotsImage01 = null;
	private ImageView mFocusShowSpotsImage02 = null;
	private ImageView mFocusShowSpotsImage03 = null;
	private ImageView mFocusShowSpotsImage04 = null;
	/**
	 * Indicator images indexed by gallery position modulo 4. updateFocusShowSpots highlights one
	 * entry.
	 */
	private ArrayList<ImageView> mSpotsList = new ArrayList<ImageView>();

	private ListView mRecommendListView = null;
	private AlbumListAdapter mAdapter = null;
	private ProgressDialog mWaitingDialog = null;
	/**
	 * Page count handed to the list adapter; the callback sets it to 1.
	 */
	private int mDataPageCount = 0;

	private FocusShowGalleryAdapter mGalleryAdapter = null;
	private Timer mGallerySwitchTimer = null;
	private TimerTask mGallerySwitchTimerTask = null;

	/**
	 * While true, the timer's automatic gallery advance is skipped.
	 */
	private boolean mInteracting = false;

	private List<BaseModel> mDataList = new ArrayList<BaseModel>();
	LayoutInflater inflater = null;
	/**
	 * Bound to the Looper of the constructing thread. Timer work is posted here so that the
	 * gallery is touched on that thread.
	 */
	private Handler mHandler = new Handler() {
	};
	private Context context;
	private Activity parentActivity;
	/**
	 * Only stores the context: no inflater, no views and no data request.
	 */
	public RecommendListsView(Context context) {
		super(context);
		this.context = context;
	}
	public RecommendListsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The context must be an Activity, or this cast throws ClassCastException.
		parentActivity = (Activity) context;
		initViews();
	}

	private void initViews() {

		mSpotsList.add(mFocusShowSpotsImage04);
		// Inflated with a null parent, so the root's layout parameters from the XML are not
		// applied.
		mRecommendListView = (ListView) inflater.inflate(R.layout.list_recommend_views, null);
		mFocusShowGallery = new ZZXFocusShowGallery(context);
		getRecommendDataList();
	}

	/**
	 * Advances the gallery every 3000 ms after an initial 3000 ms delay. The TimerTask runs on the
	 * Timer's own thread and only posts the work to mHandler.
	 */
	private void initTimer() {

		LogUtils.d(TAG, "****** method start !!!");

		mGallerySwitchTimer = new Timer();
		mGallerySwitchTimerTask = new TimerTask() {

			@Override
			public void run() {

				mHandler.post(new Runnable() {

					@Override
					public void run() {

						LogUtils.d(TAG, "****** onResume --> aoto-update gallery!! "
								+ System.currentTimeMillis());
						// 自动切换
						if (!mInteracting) {// 如果在用户交互中，就不自动滚动
							// Moves the gallery one item to the right by sending a synthetic
							// DPAD_RIGHT key-down event, with down and event times of 100.
							mFocusShowGallery.onKeyDown(
									KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(
											100, 100, KeyEvent.ACTION_DOWN,
											KeyEvent.KEYCODE_DPAD_RIGHT, 0));
						}
					}
				});
			}
		};
		mGallerySwitchTimer.schedule(mGallerySwitchTimerTask, 3 * 1000,
				3 * 1000);
	}

	private void initGalleryGustureListener() {

		mFocusShowGallery
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// The gallery position is reduced to 0–3. For example, the start position
						// 1073741820 gives 0 and the next item gives 1.
						onGalleryItemSelected(
								arg2 % 4,
								(AlbumInfo) mFocusShowGallery.getSelectedItem());
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		mFocusShowGallery
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						play();
					}
				});
	}

	private void play() {

		AlbumInfo info = (AlbumInfo) mFocusShowGallery.getSelectedItem();
		startAlbumDetailActivity(info);
	}

	/**
	 * A tap opens the tapped item as an AlbumInfo.
	 */
	private void initListListener() {

		mRecommendListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						startAlbumDetailActivity((AlbumInfo) mRecommendListView
								.getItemAtPosition(arg2));
					}

				});

		mRecommendListView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> arg0,
							View arg1, int arg2, long arg3) {

						// Returning true consumes the long press, so no further long-click
						// handling follows.
						return true;
					}
				});
	}

	/**
	 * Gallery焦点变化时的处理
	 * 
	 * @param position
	 */
	private void onGalleryItemSelected(final int position,
			final AlbumInfo albumInfo) {
		// Title and spots update 300 ms after the selection event, not immediately.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				mFocusShowTitle.setText(albumInfo.albumFocus);

				updateFocusShowSpots(position);
			}
		}, 300);
	}

	private void switchNextFocusImage(boolean next) {
	}

	private void startAlbumDetailActivity(AlbumInfo albumInfo) {
	}

	/**
	 * 推荐列表页面
	 */
	private void getRecommendDataList() {
		// Shows a non-cancelable dialog that the callback dismisses. It then requests page 1 of
		// the recently-updated channel with the default page size.
		mWaitingDialog = ProgressDialog.show(super.getContext(),
				null, "加载中，请稍后……", false, false);
		CourseController courseController = new CourseController(context, getCourseControllerCallback());
		courseController.getCourseListAsync(String.valueOf(ChannelConstants.CHANNEL_RECENTLY_UPDATE), String.valueOf(1), String.valueOf(UIConstants.DEFAULT_PAGE_AIZE), String.valueOf(1));
	}

	/**
	 * Order matters: the list adapter is built first, then the gallery adapter. The gallery
	 * adapter reads mDataList entries 0 to 3, so it needs at least four.
	 */
	private void initData() {

		prepareAdapter();
		prepareGalleryAdapter();
	}
	/**
	 * 更新焦点图的圆点位置
	 * 
	 * @param pos
	 *            焦点图位置
	 */
	private void updateFocusShowSpots(int pos) {

		// Resets every spot, then highlights only the one at pos. pos must be a valid index into
		// mSpotsList.
		for (ImageView view : mSpotsList) {
			view.setImageResource(R.drawable.page_indicator);
		}
		mSpotsList.get(pos).setImageResource(R.drawable.page_indicator_focused);
	}

	/**
	 * 设置专辑适配器
	 */
	private void prepareAdapter() {

		mAdapter = new AlbumListAdapter(parentActivity,
				mRecommendListView, ChannelConstants.CHANNEL_RECENTLY_UPDATE, "");
		mAdapter.setOnLongPressListener(new AlbumListAdapter.OnLongPressListener() {

					@Override
					public void onLongPressListener(int position) {
						// Looks up the row tagged with the position's string but does not use the
						// result.
						mRecommendListView.findViewWithTag(String.valueOf(position));
					}
				});
		mAdapter.initDataSet(mDataList);
		// The page count is set after the data set, to the value the latest callback stored.
		mAdapter.albumPageCount = mDataPageCount;
		mRecommendListView.setAdapter(mAdapter);
	}

	/**
	 * 设置焦点图适配器
	 */
	private void prepareGalleryAdapter() {
		List<BaseModel> dataList = new ArrayList<BaseModel>();
		dataList.add(mDataList.get(0));
		dataList.add(mDataList.get(1));
		dataList.add(mDataList.get(2));
		dataList.add(mDataList.get(3));
		// 1073741820 is 2^30 minus 4, a multiple of 4, so the start position maps to spot 0 and
		// also leaves room to scroll far in both directions.
		mGalleryAdapter = new FocusShowGalleryAdapter(
				parentActivity, dataList);
		mFocusShowGallery.setAdapter(mGalleryAdapter);
		// 从中间位置开始，便于左右循环滚动
		mFocusShowGallery.setSelection(1073741820);
	}
	private CourseController.CourseControllerCallback getCourseControllerCallback(){
		return new CourseController.CourseControllerCallback() {
			
			@Override
			public void onGetCourseListDone(ApiResult<BaseModel> result, Exception e,
					String requestKey) {
				// The result and exception are not read. Every completion replaces mDataList with
				// four empty ApiResult entries and rebuilds both adapters.
				LogUtils.d(TAG, "****** onGetAlbumListByChannelDone -- > enter");

				// The dialog is cleared before initData, so a failure in the adapters cannot leave
				// it showing.
				if (mWaitingDialog != null) {
					mWaitingDialog.dismiss();
					mWaitingDialog = null;
				}

				mDataList = new ArrayList<BaseModel>();
				mDataList.add(new ApiResult<BaseModel>());
				mDataList.add(new ApiResult<BaseModel>());
				mDataList.add(new ApiResult<BaseModel>());
				mDataList.add(new ApiResult<BaseModel>());
				mDataPageCount = 1;
				initData();
			}
		};
	}
	/**
	 * 切换到推荐频道页面时，向服务器请求推荐数据列表
	 * 
	 */
	private void switchToTabRecommend() {
		// getRecommendDataList already sets mWaitingDialog, so the following null check normally
		// does not open a second dialog.
		getRecommendDataList();
		showWaitingDialog();
	}

	private void showWaitingDialog() {

		// Opens a dialog only when none is tracked, which keeps at most one from this method.
		if (mWaitingDialog == null) {
			mWaitingDialog = ProgressDialog.show(
					super.getContext(),
					null, "加载中，请稍候……", false, false);
		}
	}
	/**
	 * 关闭加载中的dialog
	 */
	private void hideWaitingDialog() {
		if (mWaitingDialog != null) {
			mWaitingDialog.dismiss();
			mWaitingDialog = null;
		}
	}
}
