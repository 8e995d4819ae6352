/*
 * Builds the rows of a discovery-style list screen from a map holding a root view under "mainview"
 * and a LayoutInflater under "inflater". The list gets a ViewAdapter first. Then one row per icon
 * and label pair is inflated into viewList, which the adapter serves directly. Every row's click
 * opens WebViewActivity with the same fixed "url" extra and the Constants.IMAGES extra.
 */
package com.welverex.common.handler.found;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welverex.R;
import com.welverex.common.Constants;
import com.welverex.common.handler.Handler;
import com.welverex.ui.WebViewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FoundHandler implements Handler {
	
	/**
	 * Holds the rows in the order doHandler adds them; the inner adapter reads this same list, so
	 * adapter position i is the i-th row added.
	 */
	private List<View> viewList = new ArrayList<View>();
	@Override
	public void doHandler(Map map) {
		// Neither key is checked; if one is missing the cast yields null and the following
		// findViewById or getContext call throws NullPointerException.
		View mainview = (View) map.get("mainview");
		
		final LayoutInflater inflater = (LayoutInflater) map.get("inflater");
		
		ListView listview = (ListView) mainview.findViewById(R.id.frag_found_listview);
		listview.setAdapter(new ViewAdapter(inflater.getContext()));
		
		
		// Paired by index with notes; the loop runs to res.length, so notes needs at least as many
		// entries (four each here).
		int [] res = {
				R.drawable.find_more_friend_bottle,
				R.drawable.find_more_friend_photograph_icon,
				R.drawable.find_more_game,
				R.drawable.find_more_setting};
		
		String [] notes = {
				"叫早",
				"笔记",
				"职业规划",
				"我的收藏"};
		 
				
		for(int i = 0 ; i < res.length ; i++){
			View hotview = inflater.inflate(R.layout.zzx_fragment_found_item, null);
			ImageView hotimageview = (ImageView) hotview.findViewById(R.id.zzx_frag_found_item_icon);
			hotimageview.setImageResource(res[i]);
			
			TextView titleview = (TextView) hotview.findViewById(R.id.zzx_frag_found_item_text);
			titleview.setText(notes[i]);
			
			viewList.add(hotview);
			
			// The listener does not use i, so all four rows lead to the same page.
			hotview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent();
					 Context context = inflater.getContext();
			    	  intent = new Intent(context, WebViewActivity.class);
			   	      intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", Constants.IMAGES);
			   	      intent.putExtra("url", "http://guoji.news.baidu.com/");
			   	      Bundle mBundle = new Bundle();
			   	   
			   	      intent.putExtras(mBundle);
			   	      // Needed because the inflater's context may not be an Activity, and starting
			   	      // an activity from a non-Activity context requires a new task.
			   	      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			   	      context.startActivity(intent);
					
				}
			});
		}
		
	}

	public class ViewAdapter extends BaseAdapter {
		private Context context;
		public ViewAdapter(Context context) {
			this.context = context;

		}
		public int getCount() {
			return viewList.size();
		}

		public Object getItem(int position) {
			return viewList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			// convertView is ignored and the prebuilt row is returned, so rows are never recycled.
			return viewList.get(position);
		}
	}
	
}
