/*
 * After the list draws its children, finds the nearest pinned-type row at or above the first
 * visible position and draws a copy of it over the top of the list. Only adapters implementing
 * PinnedSectionListAdapter take part, after any header wrapper is removed. Positions and view
 * types are still read from the outer adapter, so header rows count. The drawn view is kept in
 * pinnedView and handed back to getView as convertView on each frame.
 */
package com.welverex.ui.widget.lib.pinnedlist;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组列表：第一可见行所属的分组行固定绘制在列表顶部
 */
public class PinnedSectionListView extends ListView {

	/** 适配器指明哪些行类型是分组行 */
	public interface PinnedSectionListAdapter extends ListAdapter {
		boolean isItemViewTypePinned(int viewType);
	}

	/** 顶部分组行的View，作为convertView交回适配器复用 */
	private View pinnedView;

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// 有头部行时getAdapter()是HeaderViewListAdapter，头部行的类型为负数
		ListAdapter adapter = getAdapter();
		ListAdapter wrapped = adapter instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
		if (!(wrapped instanceof PinnedSectionListAdapter) || getChildCount() == 0) {
			return;
		}
		PinnedSectionListAdapter pinnedAdapter = (PinnedSectionListAdapter) wrapped;
		int first = getFirstVisiblePosition();
		int section = -1;
		// Walks back from the first visible row, e.g. with first at 5 and pinned rows at 0 and 3
		// the section is 3; the clamp keeps the index within the adapter.
		for (int i = Math.min(first, adapter.getCount() - 1); i >= 0; i--) {
			int type = adapter.getItemViewType(i);
			// Negative types such as header rows are skipped, so isItemViewTypePinned only
			// receives types from the wrapped adapter.
			if (type >= 0 && pinnedAdapter.isItemViewTypePinned(type)) {
				section = i;
				break;
			}
		}
		// 分组行本身完整显示在顶部时无需再画
		if (section < 0 || (section == first && getChildAt(0).getTop() >= getPaddingTop())) {
			return;
		}
		// Reuses the previous frame's pinned view as convertView; the real row in the list is not
		// moved.
		pinnedView = adapter.getView(section, pinnedView, this);
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		ViewGroup.LayoutParams lp = pinnedView.getLayoutParams();
		// A fixed positive height in the layout params is kept exactly; otherwise the view takes
		// its natural height.
		int heightSpec = lp != null && lp.height > 0
				? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
		pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
		canvas.save();
		// Offsets by the padding so the copy sits inside the content area; save and restore keep
		// that translation from affecting later drawing.
		canvas.translate(getPaddingLeft(), getPaddingTop());
		pinnedView.draw(canvas);
		canvas.restore();
	}
}
