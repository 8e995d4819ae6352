/*
 * PagerAdapter whose pages are ready-made views. instantiateItem adds the view at that position to
 * the container and returns the view itself as the page key, isViewFromObject compares by
 * identity, and destroyItem removes the view again.
 */
package com.welverex.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 引导页适配器：每一页就是列表中的一个View，列表按引用保存
 */
public class GuidePageViewAdapter extends PagerAdapter {

	private List<View> viewList;

	public GuidePageViewAdapter(List<View> viewList) {
		this.viewList = viewList;
	}

	@Override
	public int getCount() {
		return viewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = viewList.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is only detached; it stays in the list and is added back when the page returns.
		container.removeView((View) object);
	}
}
