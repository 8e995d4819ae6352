/*
 * Shows a one-page guide, then opens a fixed web page and closes itself, either when the page is
 * tapped or once 2000 ms have passed. onCreate builds the views in initviews, attaches the adapter
 * and indicator listener, sets the content and then starts the timer. The judge flag is cleared on
 * tap and read on the Timer thread, which stops the timer from opening the page again after a tap.
 */
package com.welverex.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.welverex.R;
import com.welverex.ui.adapter.GuidePageViewAdapter;
import com.welverex.ui.listenter.GuidePageChangeListener;
import com.welverex.ui.widget.ZZXImageView;
import com.welverex.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GuideActivity extends com.welverex.ui.base.BaseActivity {

	private List<View> viewList = new ArrayList<View>();
	private ImageView[] indicatorViews;
	private ViewPager pageview;
	private ViewGroup indicatorsGroup;
	private ViewGroup mainGroup;
	/**
	 * One drawable, so there is one guide page and one indicator, and that page also gets the tap
	 * handler.
	 */
	private int[] guides = { R.drawable.zzx_welcome_3 };
	/**
	 * volatile because it is written on the main thread and read on the Timer thread.
	 */
	private volatile boolean judge = true;
	private Timer timer;
	private String PAGE = "http://app.example/mobile/index.html?ch=1";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		judge = true;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initviews();
		pageview.setAdapter(new GuidePageViewAdapter(viewList));
		pageview.setOnPageChangeListener(new GuidePageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				// Every indicator is set focused, then each one other than arg0 is reset, leaving
				// only the selected page's indicator focused.
				for (int i = 0; i < indicatorViews.length; i++) {
					indicatorViews[i].setBackgroundResource(R.drawable.page_indicator_focused);
					if (arg0 != i) {
						indicatorViews[i].setBackgroundResource(R.drawable.page_indicator);
					}
				}
			}
		});
		// mainGroup exists only after initviews has run, so setContentView has to follow it.
		setContentView(mainGroup);
		jumpToIndex();
	}

	@Override
	public void initviews() {

		LayoutInflater inflater = this.getLayoutInflater();
		for (int i = 0; i < guides.length; i++) {
			View v = inflater.inflate(R.layout.zzx_guide_view_item, null);
			ZZXImageView zzxImageView01 = (ZZXImageView) v.findViewById(R.id.zzx_guide_view_item);
			zzxImageView01.setImageResource(guides[i]);
			if (i == guides.length - 1) {
				v.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						judge = false;
						IntentUtils.toWebViewActivityp(GuideActivity.this, PAGE);
						finish();
					}
				});
			}
			viewList.add(v);
		}

		mainGroup = (ViewGroup) inflater.inflate(R.layout.zzx_guide_page, null);
		indicatorsGroup = (ViewGroup) mainGroup.findViewById(R.id.guide_indicator_viewGroup);
		pageview = (ViewPager) mainGroup.findViewById(R.id.guide_view_pager);

		// 添加小标题指示点
		indicatorViews = new ImageView[viewList.size()];
		for (int i = 0; i < viewList.size(); i++) {
			indicatorViews[i] = new ImageView(this);
			indicatorViews[i].setLayoutParams(new ViewGroup.LayoutParams(20, 20));
			indicatorViews[i].setPadding(20, 0, 20, 0);
			// The first indicator starts with page_indicator_focused_1, a different drawable from
			// the one onPageSelected uses for focus.
			if (i == 0)
				indicatorViews[i].setBackgroundResource(R.drawable.page_indicator_focused_1);
			else
				indicatorViews[i].setBackgroundResource(R.drawable.page_indicator);

			indicatorsGroup.addView(indicatorViews[i]);
		}
	}

	private void jumpToIndex() {
		timer = new Timer();
		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				// Runs on the Timer's own thread 2000 ms after onCreate, and only if no tap has
				// cleared judge and the guide was not destroyed (onDestroy cancels the timer).
				if (judge) {
					IntentUtils.toWebViewActivityp(GuideActivity.this, PAGE);
					finish();
				}
			}
		};
		timer.schedule(task, 2000L);
	}

	@Override
	protected void onDestroy() {
		// Cancels the pending task so it cannot open the page after the guide is destroyed.
		timer.cancel();
		super.onDestroy();
	}
}
