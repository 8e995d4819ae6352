/*
 * Adds page titles to GuidePageViewAdapter; titleList needs at least as many entries as viewList,
 * or asking for a later page's title fails.
 */
package com.welverex.ui.adapter;

import android.view.View;

import java.util.List;

/**
 * 带标题的页面适配器：第i页的标题是titleList的第i项（PagerSlidingTabStrip读取）
 */
public class ViewPagerAdapter extends GuidePageViewAdapter {

	private List<String> titleList;

	public ViewPagerAdapter(List<View> viewList, List<String> titleList) {
		super(viewList);
		this.titleList = titleList;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titleList.get(position);
	}
}
