/*
 * Builds one TextView tab per page of a ViewPager and draws an underline, a moving indicator and
 * dividers beneath the tabs. setViewPager must run after the pager has its adapter and registers
 * pageListener, the only source of scroll state. onPageScrolled stores the position and fraction
 * that onDraw reads, onPageSelected recolours the tabs and centres the chosen one, and the idle
 * state snaps the indicator to the current item. Style setters change a field and then either
 * redraw or reapply updateTabStyles to every tab.
 */
package com.welverex.ui.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager的标签栏：每页一个标签，点击切换页面；选中标签的文字颜色和下方指示线跟随页面
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	/**
	 * The scroll view's single child, holding the tabs in order, so child index equals page
	 * position.
	 */
	private LinearLayout tabsContainer;
	private ViewPager pager;
	/**
	 * One Paint is reused for every shape; its colour is set before each draw.
	 */
	private Paint paint = new Paint();

	/** 指示线所在标签及向下一标签滑过的比例 */
	private int currentPosition = 0;
	/**
	 * Fraction from 0 to 1 of the drag from currentPosition toward the next tab.
	 */
	private float currentPositionOffset = 0f;

	/**
	 * true gives every tab an equal share of the width; false sizes each tab to its text plus
	 * padding.
	 */
	private boolean shouldExpand = false;
	/**
	 * Colours are ARGB ints; an alpha of 0x1A over black gives a faint line.
	 */
	private int indicatorColor = 0xFF666666;
	private int underlineColor = 0x1A000000;
	private int dividerColor = 0x1A000000;
	private int textColor = 0xFF666666;
	private int selectedTextColor = 0xFF000000;
	private int tabBackgroundResId = 0;
	private int indicatorHeight;
	private int underlineHeight;
	private int dividerPadding;
	private int tabPadding;
	private int textSize;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fill viewport stretches the container to at least the strip's width, so expanded tabs
		// have room to share.
		setFillViewport(true);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		indicatorHeight = dp(3);
		underlineHeight = dp(1);
		dividerPadding = dp(12);
		tabPadding = dp(24);
		// 14 sp is converted to pixels once; updateTabStyles applies it in px units so it is not
		// scaled twice.
		textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
	}

	private int dp(int value) {
		// e.g. dp(3) on a density-2 screen gives 6 pixels; the int cast truncates any fraction.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	/**
	 * 按适配器的页标题创建标签，并监听页面变化
	 */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// ViewPager keeps one listener of this kind, so this replaces any listener set on the
		// pager earlier.
		pager.setOnPageChangeListener(pageListener);
		// Clearing first lets setViewPager run again, e.g. after the page set changes, without
		// leaving duplicate tabs.
		tabsContainer.removeAllViews();
		int count = pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			// A final copy so each click listener keeps its own page index.
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PagerSlidingTabStrip.this.pager.setCurrentItem(position);
				}
			});
			tabsContainer.addView(tab);
		}
		// The indicator starts on the pager's current page with no drag in progress.
		currentPosition = pager.getCurrentItem();
		currentPositionOffset = 0f;
		updateTabStyles();
	}

	/** 把当前样式应用到已有标签 */
	private void updateTabStyles() {
		// Before a pager is set, tab 0 gets the selected colour.
		int selected = pager == null ? 0 : pager.getCurrentItem();
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			// Layout params are rebuilt every time, so a change to shouldExpand also reaches
			// existing tabs.
			tab.setLayoutParams(shouldExpand
					? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
					: new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			tab.setBackgroundResource(tabBackgroundResId);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tab.setTextColor(i == selected ? selectedTextColor : textColor);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int tabCount = tabsContainer.getChildCount();
		if (tabCount == 0) {
			return;
		}
		int height = getHeight();
		// 底线
		paint.setColor(underlineColor);
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
		// 指示线：滑动时在当前标签和下一标签之间插值
		View currentTab = tabsContainer.getChildAt(Math.min(currentPosition, tabCount - 1));
		// The min keeps the index valid if a stored position exceeds the last tab.
		float left = currentTab.getLeft();
		float right = currentTab.getRight();
		if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			// e.g. at offset 0.25 with the current tab spanning 0 to 100 and the next 100 to 220,
			// left is 25 and right is 130.
			left = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * left;
			right = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * right;
		}
		paint.setColor(indicatorColor);
		canvas.drawRect(left, height - indicatorHeight, right, height, paint);
		// 分割线
		paint.setColor(dividerColor);
		// A divider goes at each tab's right edge except the last one's, inset by dividerPadding
		// at top and bottom.
		for (int i = 0; i < tabCount - 1; i++) {
			View tab = tabsContainer.getChildAt(i);
			canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, paint);
		}
	}

	private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Called repeatedly during a drag; position is the leftmost visible page and the
			// offset is how far it has scrolled away.
			currentPosition = position;
			currentPositionOffset = positionOffset;
			invalidate();
		}

		@Override
		public void onPageSelected(int position) {
			updateTabStyles();
			// 让选中的标签滚动到可见处
			View tab = tabsContainer.getChildAt(position);
			if (tab != null) {
				// Centres the tab: e.g. left 300, tab width 100 and strip width 400 scroll to 300
				// - 150 = 150.
				smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				// On settle, resets to the selected page so a leftover offset cannot leave the
				// indicator between two tabs.
				currentPosition = pager.getCurrentItem();
				currentPositionOffset = 0f;
				invalidate();
			}
		}
	};

	public void setShouldExpand(boolean shouldExpand) {
		this.shouldExpand = shouldExpand;
		updateTabStyles();
	}

	public void setDividerColor(int dividerColor) {
		this.dividerColor = dividerColor;
		invalidate();
	}

	public void setUnderlineHeight(int underlineHeightPx) {
		this.underlineHeight = underlineHeightPx;
		invalidate();
	}

	public void setIndicatorHeight(int indicatorHeightPx) {
		this.indicatorHeight = indicatorHeightPx;
		invalidate();
	}

	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
		invalidate();
	}

	/** 字号，单位px */
	public void setTextSize(int textSizePx) {
		this.textSize = textSizePx;
		updateTabStyles();
	}

	public void setSelectedTextColor(int selectedTextColor) {
		this.selectedTextColor = selectedTextColor;
		updateTabStyles();
	}

	public void setTextColorResource(int resId) {
		// Takes a colour resource id and resolves it here, whereas the other colour setters take a
		// colour value directly.
		this.textColor = getResources().getColor(resId);
		updateTabStyles();
	}

	/** 标签背景资源，0为无背景 */
	public void setTabBackground(int resId) {
		this.tabBackgroundResId = resId;
		updateTabStyles();
	}
}
