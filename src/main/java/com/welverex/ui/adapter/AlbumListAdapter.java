/*
 * Pages album entries into a ListView, loading the next page when the last row is drawn. Loaded
 * pages live in mDataCache, keyed by page index as a string; initDataSet seeds page "0", and
 * getItemWithPosition maps a row to page position / DEFAULT_PAGE_AIZE and offset position %
 * DEFAULT_PAGE_AIZE. When getView draws the last row and more pages remain, startQueryTask asks
 * CourseController for the next page, and its callback stores that page, grows albumCount and
 * calls notifyDataSetChanged. The caller sets albumPageCount, and no new request starts while
 * mQueryingPage holds a positive page.
 */
package com.welverex.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welverex.R;
import com.welverex.constants.UIConstants;
import com.welverex.controller.CourseController;
import com.welverex.model.AlbumInfo;
import com.welverex.model.ApiResult;
import com.welverex.model.BaseModel;
import com.welverex.ui.widget.ZZXImageView;
import com.welverex.utils.LogUtils;

import java.util.HashMap;
import java.util.List;

public class AlbumListAdapter extends BaseAdapter {

	public static final String TAG = "AlbumListAdapter";

	protected LayoutInflater mInflater = null;
	
	/**
	 * Total number of pages; starts at 0 and is set by the owner, and getView fetches more only
	 * while mCurrentPage < albumPageCount - 1.
	 */
	public int albumPageCount = 0;
	/**
	 * Highest page index loaded so far; taken from mQueryingPage when a page arrives.
	 */
	protected int mCurrentPage = 0;
	/**
	 * Row count reported to the ListView: the seed list's size plus the size of every page loaded
	 * later.
	 */
	protected int albumCount = 0;
	public int channelID = -1;
	public String tagID = null;
	
	/**
	 * -1 when idle, otherwise the index of the page being fetched.
	 */
	protected int mQueryingPage = -1;
	protected List<BaseModel> mDataList = null;
	/**
	 * Pages by index string, e.g. "0" for the seed list and "1" for the first page loaded later.
	 */
	protected HashMap<String, List<BaseModel>> mDataCache = new HashMap<String, List<BaseModel>>();
	protected View mFooterView = null;
	protected Activity mContext;
	protected OnLongPressListener mLongPressListener;

	protected ListView mListView = null;
	protected boolean mFooterAdded = false;

	protected  Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	public AlbumListAdapter(Activity ctx, ListView listView, int channelID, String tagID) {
		super();
		mContext = ctx;
		mListView = listView;
		this.channelID = channelID;
		if (mInflater == null) {
			mInflater = LayoutInflater.from(mContext);
		}

		// Marks the footer as present, so the first notifyEndQueryData call removes it.
		mFooterAdded = true;
		mCurrentPage = 0;
	}

	@Override
	public int getCount() {
		return albumCount;
	}

	@Override
	public Object getItem(int position) {
		return getItemWithPosition(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		long st = System.currentTimeMillis();
		String tag = "hl* ";
		LogUtils.d(TAG, tag + "getView -- > enter ");
		LogUtils.d(TAG, "****** getView -- > current page count = " + String.valueOf(this.mCurrentPage));
		LogUtils.d(TAG, "****** getView -- > page count = " + String.valueOf(this.albumPageCount));

		// position > albumCount - 2 holds only for the last row; with 20 rows, drawing position 19
		// while mCurrentPage is 0 and albumPageCount is 3 requests page 1.
		if (position > albumCount - 2 && (mCurrentPage < albumPageCount - 1)) {
			LogUtils.d(TAG, "****** getView -- > startQueryTask : " + (mCurrentPage + 1));
			startQueryTask(mCurrentPage + 1);
		}

		// Once the last page is loaded, or albumPageCount is 0 or 1, the footer is dropped.
		if (mCurrentPage >= albumPageCount - 1) {
			notifyEndQueryData();
		}

		ViewHolder holder = null;
		// New rows inflate the layout and bind listeners once; recycled rows reuse the holder
		// stored as their tag, so listeners read the position from the mask's tag, which is reset
		// on each bind.
		if (convertView == null) {
			if (mInflater == null) {
				mInflater = LayoutInflater.from(mContext);
			}
			convertView = mInflater.inflate(R.layout.list_item_album, null);

			holder = new ViewHolder();

			holder.image = (ZZXImageView) convertView.findViewById(R.id.ib_album_icon);
			LogUtils.d(TAG, "****** getView -- > image is null : " + String.valueOf(holder.image == null));
			holder.titileText = (TextView) convertView.findViewById(R.id.album_item_title);
			holder.descriptionText = (TextView) convertView.findViewById(R.id.album_item_desc);
			holder.directorText = (TextView) convertView.findViewById(R.id.album_item_director);
			holder.actorText = (TextView) convertView.findViewById(R.id.album_item_actor);
			holder.mask = convertView.findViewById(R.id.ib_album_icon_mask);

			holder.mask.setClickable(true);
			holder.mask.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// A gray, half-transparent highlight (alpha 128 of 255) shows while pressed
					// and clears on release or cancel; returning false lets click and long click
					// still fire.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						v.setBackgroundColor(Color.argb(128, 128, 128, 128));
					} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
						v.setBackgroundResource(0);
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {
						int _position = (Integer) v.getTag();
					}
					return false;
				}
			});
			holder.mask.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int _position = (Integer) v.getTag();
					play(_position);
				}
			});

			// A long press clears the highlight at once and forwards the row's position to the
			// registered long-press listener.
			holder.mask.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					int _position = (Integer) v.getTag();
					v.setBackgroundResource(0);
					drag(_position);
					return true;
				}
			});


			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Requires the row's page to be in mDataCache, since getItemWithPosition returns null
		// otherwise.
		AlbumInfo albumInfo = (AlbumInfo) getItemWithPosition(position);
		holder.image.setImageUrl(albumInfo.albumPic, R.drawable.zzx_welcome_3);
		holder.image.setTag(albumInfo);
		// The mask's listeners read this position tag back.
		holder.mask.setTag(position);
		holder.titileText.setText(albumInfo.albumName);
		// albumFocus is trimmed, so it must not be null.
		holder.descriptionText.setText(albumInfo.albumFocus.trim());

		holder.directorText.setText(getActorText(mContext, albumInfo, true));
		holder.actorText.setText(getActorText(mContext, albumInfo, false));
		

		holder.albumInfo = albumInfo;

		convertView.findViewById(R.id.album_list_item_content).setTag(String.valueOf(position));
		


		long et = System.currentTimeMillis();

		LogUtils.d("tmp", ("time [" + position + "] " + (et - st)));
		return convertView;
	}

	public class ViewHolder {
		public TextView titileText;
		public TextView descriptionText;
		public ZZXImageView image;
		public TextView directorText;
		public TextView actorText;
		public View mask;
		public AlbumInfo albumInfo;
	}
	
	/**
	 * Replaces the page-0 entry and resets albumCount to this list's size, so it belongs before
	 * later pages add to albumCount.
	 */
	public void initDataSet(List<BaseModel> dataList) {
		mDataList = dataList;
		albumCount = mDataList.size();
		mDataCache.put(String.valueOf(0), dataList);
	}

	protected BaseModel getItemWithPosition(int position) {
		BaseModel model = null;
		LogUtils.d(TAG, "****** getItemInRandomSize-- >  position = " + String.valueOf(position));
		int realCount = albumCount;
		LogUtils.d(TAG, "****** realCount-- >  " + String.valueOf(realCount));
		// Assumes every cached page but the last holds exactly DEFAULT_PAGE_AIZE entries; with a
		// page size of 20, position 45 maps to page "2", offset 5.
		int pageIndex = position / UIConstants.DEFAULT_PAGE_AIZE;
		if(pageIndex < 0)
			pageIndex = 0;
		int album = position % UIConstants.DEFAULT_PAGE_AIZE;
		LogUtils.d(TAG, "****** getItemInRandomSize -- > album = " + String.valueOf(album));
		

		List<BaseModel> datalist = mDataCache.get(String.valueOf(pageIndex));
		if (datalist != null) {
			LogUtils.d(TAG, "hl* album  2-- >  " + String.valueOf(album));
			LogUtils.d(TAG, "hl* datalist size-- >  " + String.valueOf(datalist.size()));
			// An offset past the end of a short page logs an error and returns null.
			if (album >= (datalist.size())) {
				LogUtils.e(TAG,"getItemInRandomSize -- > album =  " + String.valueOf(album));
				LogUtils.e(TAG,"getItemInRandomSize -- > datalist.size() =  " + String.valueOf(datalist.size()));
			} else
				model = datalist.get(album);
		} else {
			LogUtils.d(TAG,"****** getItemInRandomSize -- > invoke startQueryTask withe pageIndex =  " + String.valueOf(pageIndex));
		}

		return model;
	}

	protected void startQueryTask(int pageNO) {
		LogUtils.d(TAG,"****** startQueryTask -- > pageNO = " + String.valueOf(pageNO));
		// Skips the request while a positive page is being fetched.
		if (mQueryingPage <= 0) {
			CourseController controller = new CourseController(mContext, new CourseController.CourseControllerCallback() {
				@Override
				public void onGetCourseListDone(ApiResult result, Exception e, String key) {
					if (e == null) {
						LogUtils.d(TAG,"****** onGetAlbumListByChannelDone -- > ok !");
						if (mDataCache.containsKey(key))
							mDataCache.remove(key);
						// Stores the page under the key the callback receives; the request passes
						// the zero-based page index as that last argument.
						mDataCache.put(key, result.list);
						albumCount += result.list.size();
						mCurrentPage = mQueryingPage;
						notifyDataSetChanged();
					} else {
						LogUtils.e(TAG,"****** onGetAlbumListByChannelDone -- > " + e.getMessage());
					}

					// Reset after success and failure alike, so a later draw of the last row can
					// request again.
					mQueryingPage = -1;
				}
			});
			// Set before the request goes out, so getView calls made meanwhile do not send a
			// second one.
			mQueryingPage = pageNO;
			notifyStartQueryData();

			// The API page number is one-based (pageNO + 1) while the cache key stays zero-based,
			// so page index 1 is requested as page 2.
			controller.getCourseListAsync(String.valueOf(channelID), String.valueOf(pageNO + 1), String.valueOf(UIConstants.DEFAULT_PAGE_AIZE), String.valueOf(pageNO));
		}
	}

	private void notifyStartQueryData() {
		LogUtils.d(TAG,"****** notifyStartQueryData -- > method enter !");
		if (!mFooterAdded) {
			LogUtils.d(TAG,"****** notifyEndQueryData -- > add footer !");
			mFooterAdded = true;
		}
	}

	/**
	 * Removes the footer once and clears the flag, so repeat calls from getView change nothing.
	 */
	private void notifyEndQueryData() {
		LogUtils.d(TAG,"****** notifyEndQueryData -- > method enter !");
		if (mFooterAdded) {
			LogUtils.d(TAG,"****** notifyEndQueryData -- > remove footer !");
			mListView.removeFooterView(mFooterView);
			mFooterAdded = false;
		}
	}


	public static String getActorText(Context ctx, AlbumInfo albumInfo, boolean first) {
		return "";
	}
	
	
	public interface OnLongPressListener {
		public void onLongPressListener(int position);
	}

	private void play(int position) {
		AlbumInfo item = (AlbumInfo) this.getItem(position);
	}

	/**
	 * Forwards a long-pressed position to the listener set with setOnLongPressListener and does
	 * nothing if none is set.
	 */
	private void drag(int position) {
		if (mLongPressListener != null) {
			mLongPressListener.onLongPressListener(position);
		}
	}
	
	
	public void setOnLongPressListener(OnLongPressListener l) {
		mLongPressListener = l;
	}
}
