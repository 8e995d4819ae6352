/*
 * Adds nothing to GuidePageViewAdapter; pages are the given views, attached and detached as the
 * pager needs.
 */
package com.welverex.ui.adapter;

import android.view.View;

import java.util.List;

/**
 * 推荐课程轮播适配器，与引导页相同：每一页就是列表中的一个View
 */
public class IndicatorPageViewAdapter extends GuidePageViewAdapter {

	public IndicatorPageViewAdapter(List<View> viewList) {
		super(viewList);
	}
}
