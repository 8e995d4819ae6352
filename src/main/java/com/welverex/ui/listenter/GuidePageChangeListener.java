/*
 * Implements all three ViewPager page callbacks with empty bodies, so subclasses override only the
 * ones they need.
 */
package com.welverex.ui.listenter;

import android.support.v4.view.ViewPager;

/**
 * 页面切换监听，方法均为空，使用者按需覆盖onPageSelected
 */
public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}
}
