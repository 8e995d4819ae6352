/*
 * Lists search recommendations as single-line black TextViews 68 px high, showing at most the
 * first 10. setDataSet replaces the list (null becomes empty) and refreshes the view.
 */
package com.welverex.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SearchRecommendAdapter extends BaseAdapter{
	private Context mContext;
	private volatile List<String> mRecommendList = new ArrayList<String>();
	
	
	public SearchRecommendAdapter(Context c){
		this.mContext = c;
	}
	
	public void setDataSet(List<String> list){
		if(list == null)
			mRecommendList = new ArrayList<String>();
		else
			mRecommendList = list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		int count = mRecommendList.size();
		// Caps the rows at 10, e.g. 14 items show 10 and 7 show 7.
		return count <= 10 ? mRecommendList.size() : 10;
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
			// 68 is in pixels, since AbsListView.LayoutParams take raw pixel sizes.
			tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 68));
			tv.setBackgroundColor(Color.TRANSPARENT);
			tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			tv.setSingleLine();
			tv.setTextColor(Color.BLACK);
			
		}else{
			tv = (TextView)convertView;
		}
		// Leaves the text as it is when the position lies past the current list.
		if(position < mRecommendList.size()){
			tv.setText(mRecommendList.get(position));
		}
		
		return tv;
	}

}
