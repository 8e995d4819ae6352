/*
 * Feeds a Gallery with album cover images that repeat without end. getCount reports
 * Integer.MAX_VALUE, and every position wraps onto the data list with position % size, so with 4
 * albums position 9 shows album 1; the list therefore must not be empty. Each cell is a
 * ZZXImageView, center-cropped and sized to fill the gallery.
 */
package com.welverex.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.welverex.R;
import com.welverex.model.AlbumInfo;
import com.welverex.model.BaseModel;
import com.welverex.ui.widget.ZZXImageView;
import com.welverex.utils.LogUtils;

import java.util.List;

public class FocusShowGalleryAdapter extends BaseAdapter {
	public static final String TAG = "HorizontalListAlbumAdapter";
	protected LayoutInflater mInflater = null;
	protected List<BaseModel> mDataList = null;
	private Integer[] mImageIds = { R.drawable.zzx_welcome_3, R.drawable.zzx_welcome_3, R.drawable.zzx_welcome_3, R.drawable.zzx_welcome_3 };
	protected Activity mContext;

	public FocusShowGalleryAdapter(Activity ctx, List<BaseModel> diaries) {
		mContext = ctx;
		mDataList = diaries;
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position % mDataList.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String tag = "hl* ";
		LogUtils.d(TAG, tag + "getView -- > enter ");
		if (convertView == null) {
			// Recycled views are reused as they are; only new ones get the crop setting.
			convertView = new ZZXImageView(mContext);
			((ImageView) convertView).setScaleType(ImageView.ScaleType.CENTER_CROP);
		}

		AlbumInfo albumInfo = (AlbumInfo) mDataList.get(position % mDataList.size());
		((ZZXImageView) convertView).setImageUrl(albumInfo.albumPic, R.drawable.zzx_welcome_3, true);
		Gallery.LayoutParams lp = new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT);
		// Layout params are set on every bind, whether the view is new or recycled.
		convertView.setLayoutParams(lp);
		return convertView;
	}

	public class ViewHolder {
		public AlbumInfo albumInfo;
		public ZZXImageView image;
	}

}
