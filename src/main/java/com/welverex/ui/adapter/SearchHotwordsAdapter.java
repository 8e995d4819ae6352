/*
 * Shows search hot words as single-line text cells, up to a count the caller chooses. setDataSet
 * swaps in the list (null becomes empty) and refreshes, setDisplayCount sets the cap, and getView
 * builds each cell as a plain TextView about two-fifths of the screen wide.
 */
package com.welverex.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welverex.R;

import java.util.ArrayList;
import java.util.List;

public class SearchHotwordsAdapter extends BaseAdapter{
	private Context mContext;
	private volatile List<String> mHotwordsList = new ArrayList<String>();
	/**
	 * Upper bound that getCount applies, set through setDisplayCount.
	 */
	private int mDisplayCount = -1;
	private int mTextWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
	
	public SearchHotwordsAdapter(Context c){
		this.mContext = c;
		// widthPixels / 2.5, rounded; a 1080 px wide screen gives 432 px per cell.
		this.mTextWidth = Math.round(mContext.getResources().getDisplayMetrics().widthPixels / 2.5f);
	}
	
	public void setDataSet(List<String> list){
		if(list == null)
			mHotwordsList = new ArrayList<String>();
		else
			mHotwordsList = list;
		notifyDataSetChanged();
	}
	
	public void setDisplayCount(int count){
		this.mDisplayCount = count;
	}
	
	@Override
	public int getCount() {
		// Returns the smaller of list size and display count, e.g. 8 words with a count of 6 show
		// 6, and 4 words show 4.
		return mHotwordsList.size() > mDisplayCount ? mDisplayCount : mHotwordsList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv;
		if(convertView == null){
			tv = new TextView(mContext);
			tv.setLayoutParams(new AbsListView.LayoutParams(mTextWidth, AbsListView.LayoutParams.WRAP_CONTENT));
			tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			tv.setTextColor(Color.rgb(241, 241, 241));
			tv.setEllipsize(TextUtils.TruncateAt.END);
			tv.setSingleLine();
			// The size is in sp, the unit setTextSize uses by default.
			tv.setTextSize(16);
			tv.setBackgroundResource(R.drawable.search_hotwords_bg);
		}else{
			tv = (TextView)convertView;
		}
		// Leaves the text as it is when the position lies past the current list.
		if(position < mHotwordsList.size()){
			tv.setText(mHotwordsList.get(position));
		}
		
		return tv;
	}

}
