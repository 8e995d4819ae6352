/*
 * BaseAdapter over prebuilt views. getView returns the list's view at that position whatever
 * convertView holds, getItem returns the same view, and the position serves as the item id.
 */
package com.welverex.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器：每一行就是列表中的一个View。列表按引用保存，之后加入的View在notifyDataSetChanged后显示。
 */
public class ListViewAdapter extends BaseAdapter {

	private List<View> viewList;

	public ListViewAdapter(Context context, List<View> viewList) {
		this.viewList = viewList;
	}

	@Override
	public int getCount() {
		return viewList.size();
	}

	@Override
	public Object getItem(int position) {
		return viewList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 行View各不相同，不参与ListView的回收复用
	 */
	@Override
	public int getItemViewType(int position) {
		return AdapterView.ITEM_VIEW_TYPE_IGNORE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored because each row is its own view; handing back a recycled one
		// would show another row's content.
		return viewList.get(position);
	}
}
