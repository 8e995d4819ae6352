/*
 * An adapter for a pinned-section list of chapters. Each CategoryItemBean uses the same row
 * layout: SECTION beans are styled as headers, and other beans as items with a playing or unplayed
 * indicator. View types come straight from the bean's type field, and isItemViewTypePinned tells
 * PinnedSectionListView that SECTION rows stay pinned. refresh swaps in a new list and redraws.
 * ItemSelected clears every playing flag, then sets it on the chosen bean.
 */
package com.welverex.ui.widget.lib.pinnedlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welverex.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterPinnedSectionListView extends BaseAdapter implements
		PinnedSectionListView.PinnedSectionListAdapter {

	private List<CategoryItemBean> list;
	private Context context;

	public List<CategoryItemBean> getList() {
		return list;
	}

	public void setList(List<CategoryItemBean> list) {
		// Null becomes an empty list so getCount never fails. A non-null list is kept by
		// reference, so the caller's later changes appear after notifyDataSetChanged.
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<CategoryItemBean>();
		}
	}

	public AdapterPinnedSectionListView(Context context,
			List<CategoryItemBean> list) {
		this.setList(list);
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CategoryItemBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when the list is refreshed.
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View converView, ViewGroup viewGrop) {
		CategoryItemBean item = getItem(position);
		ViewHolder vh = null;
		// A fresh row is inflated and its two child views are cached in a ViewHolder tag. Recycled
		// rows, matched by view type, reuse that holder and skip findViewById.
		if (converView == null) {
			vh = new ViewHolder();
			converView = LayoutInflater.from(context).inflate(
					R.layout.zzx_course_chapter_item, null);
			vh.title = (TextView) converView
					.findViewById(R.id.chapter_title);
			vh.image = (ImageView) converView
					.findViewById(R.id.chapter_indicator_img);
			converView.setTag(vh);
		} else {
			vh = (ViewHolder) converView.getTag();
		}
		vh.title.setText(item.text);
		if (item.type == CategoryItemBean.SECTION) {
			vh.title.setBackgroundResource(R.drawable.nav_bg);
			vh.title.setTextSize(15);
			vh.image.setVisibility(View.GONE);
		} else {
			vh.image.setVisibility(View.VISIBLE);
			// playing is set by ItemSelected; the playing row gets green text and the playing
			// icon.
			if (item.playing) {
				vh.title.setTextSize(15);
				vh.title.setTextColor(context.getResources().getColor(
						R.color.green_light_2));

				vh.image.setImageResource(R.drawable.chapter_section_playing);
			} else {
				vh.title.setTextSize(15);
				vh.title.setTextColor(context.getResources().getColor(
						R.color.gray));

				vh.title
						.setBackgroundResource(R.drawable.details_layout_bg);

				vh.image.setImageResource(R.drawable.chapter_section_unplay);
			}

			// Applied after both branches, so every item row ends up with this background, the
			// playing one included.
			vh.title
					.setBackgroundResource(R.drawable.details_layout_bg);
		}

		return converView;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// Section rows stay pinned; item rows scroll normally.
		return viewType == CategoryItemBean.SECTION;
	}

	@Override
	public int getViewTypeCount() {
		// Two types match the type values ITEM 0 and SECTION 1, which getItemViewType returns
		// unchanged.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).type;
	}

	/**
	 * 刷新数据
	 */
	public void refresh(List<CategoryItemBean> arr) {
		setList(arr);
		notifyDataSetChanged();
	}

	/**
	 * 目录的 选择 更新
	 * 
	 * @param sel
	 */
	public void ItemSelected(CategoryItemBean sel) {
		// The clearing pass runs first, so at most one bean in the list is playing afterwards.
		for (CategoryItemBean bean : list) {
			if (bean.playing) {
				bean.playing = false;
			}
		}
		sel.playing = true;
		notifyDataSetChanged();
	}
}
