/*
 * Builds the rows of a pull-to-refresh list of images from a map holding a root view under
 * "mainview" and a LayoutInflater under "inflater". The adapter is attached first, then one row
 * per entry in listurls is inflated and its image view is given that entry's URL. Rows go into
 * viewList, which the inner adapter returns as-is. A click opens WebViewActivity with fixed "url"
 * and image-list extras, plus the clicked row's own image URL under "imgurl".
 */
package com.welverex.common.handler.publics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welverex.R;
import com.welverex.common.Constants;
import com.welverex.common.handler.Handler;
import com.welverex.ui.WebViewActivity;
import com.welverex.ui.widget.ZZXImageView;
import com.welverex.ui.widget.lib.pulllist.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PublicHandler implements Handler {
	
	/**
	 * Rows in listurls order, so position i shows listurls[i]; the adapter reads count, items and
	 * views from here.
	 */
	private List<View> viewList = new ArrayList<View>();
	
	/**
	 * One list row is created per entry, so the twelve entries give twelve rows in this order.
	 */
	private String [] listurls = new String [] {
			"http://pic4.qiyipic.com/image/20140723/90/60/c8/v_106671538_m_601_m5_180_236.jpg",
			"http://pic4.qiyipic.com/image/20140821/ff/7a/v_108182506_m_601_m3_180_236.jpg",
			"http://pic0.qiyipic.com/image/20140818/44/af/v_107451397_m_601_m4_180_236.jpg",
			"http://pic9.qiyipic.com/common/lego/20140822/1d9acca6c54c465db96a3f1305aad02e.jpg",
		    "http://pic3.qiyipic.com/common/lego/20140812/1d5ea46437a94a868797e96e139b578d.jpg",
			"http://img1.gtimg.com/ent/pics/hv1/96/97/1687/109722006.jpg",
			"http://pic5.qiyipic.com/image/20140814/15/65/v_108007712_m_601_m1_180_236.jpg",
			"http://pic1.qiyipic.com/common/lego/20140814/72db0842b1114850ae9c210f07f33bad.jpg",
			"http://pic5.qiyipic.com/common/lego/20140813/bfeed0a9d34a417793a637ba3a58e178.jpg",
			"http://pic7.qiyipic.com/common/lego/20140814/1b7d2cbec99a4cc39e5bce15b051a1ea.jpg",
			"http://pic8.qiyipic.com/common/lego/20140804/ebe9306b0b6644639a6dda56a99e8119.jpg",
			"http://pic4.qiyipic.com/common/lego/20140708/f5d4a4a3841f491d9deaca9989491620.jpg",};
	
	
	@Override
	public void doHandler(Map map) {
		View mainview = (View) map.get("mainview");
		
		final LayoutInflater inflater = (LayoutInflater) map.get("inflater");
		
		// The cast assumes the layout declares this id as a PullToRefreshListView; any other view
		// type throws ClassCastException here.
		PullToRefreshListView listview = (PullToRefreshListView) mainview.findViewById(R.id.frag_open_listview);
		listview.setAdapter(new ViewAdapter(inflater.getContext()));
		
		// url is final so each row's click listener captures its own entry rather than a shared
		// loop variable.
		for(final String url : listurls){
			View hotview = inflater.inflate(R.layout.zzx_fragment_open_item, null);
			
			ZZXImageView hotimageview = (ZZXImageView) hotview.findViewById(R.id.zzx_frag_public_item_img);
			// The second argument is the image view's own resource id, passed along with the URL
			// to the custom view.
			hotimageview.setImageUrl(url,R.id.zzx_frag_public_item_img);
			
			viewList.add(hotview);
			
			hotview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent();
					Context context = inflater.getContext();
				 
			    	  intent = new Intent(context, WebViewActivity.class);
			   	      intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", Constants.IMAGES);
			   	      intent.putExtra("url", "http://guoji.news.baidu.com/");
			   	      Bundle mBundle = new Bundle();
			   	   
			   	    // Ties the opened page to the row clicked; the next line merges this bundle
			   	    // into the intent's extras beside "url".
			   	    mBundle.putString("imgurl", url);
			   	      intent.putExtras(mBundle);
			   	      // Required because the inflater's context may not be an Activity, and such
			   	      // contexts can only start activities in a new task.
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

		/**
		 * Returns the stored row and ignores convertView, so each position shows the row built for
		 * it in doHandler.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			return viewList.get(position);
		}
	}
	
}
