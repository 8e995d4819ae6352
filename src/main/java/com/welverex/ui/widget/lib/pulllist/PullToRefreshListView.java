/*
 * Pull-to-refresh around a ListView. It creates the list, tells the base class when the list is
 * scrolled to its top, and reports when scrolling stops with the last row in view. The scroll
 * listener records a flag in onScroll, and onScrollStateChanged reads that flag.
 */
package com.welverex.ui.widget.lib.pulllist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 下拉刷新的ListView。内部ListView的id是android.R.id.list，可用于ListFragment。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	private OnLastItemVisibleListener mOnLastItemVisibleListener;
	private boolean mLastItemVisible = false;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The listener is installed here, so a scroll listener set later on the inner list
		// replaces it and the last-item callback stops.
		getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The last row is in view when first plus visible reaches the total; for example,
				// first 17, visible 3, total 20 is in view. An empty adapter never counts.
				mLastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 滚动停下时最后一项可见才通知
				if (scrollState == SCROLL_STATE_IDLE && mLastItemVisible && mOnLastItemVisibleListener != null) {
					mOnLastItemVisibleListener.onLastItemVisible();
				}
			}
		});
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		ListView listView = new ListView(context);
		listView.setId(android.R.id.list);
		return listView;
	}

	@Override
	protected boolean isReadyForPull() {
		ListView listView = getRefreshableView();
		// A list with no child views counts as being at its top.
		if (listView.getChildCount() == 0) {
			return true;
		}
		// The list is at its top only when the first visible row is position 0 and that row's top
		// edge has not scrolled above the list's top padding.
		return listView.getFirstVisiblePosition() == 0
				&& listView.getChildAt(0).getTop() >= listView.getPaddingTop();
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		mOnLastItemVisibleListener = listener;
	}
}
