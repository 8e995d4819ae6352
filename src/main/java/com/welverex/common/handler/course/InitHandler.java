/*
 * Prepares the shared list that the later handlers fill. It attaches a ListViewAdapter over a
 * fresh view list to the ListView inside the pull-to-refresh view found in fragmentView. It then
 * puts that list and adapter into the map under "viewList" and "listViewAdapter", where the other
 * handlers read them.
 */
package com.welverex.common.handler.course;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.welverex.R;
import com.welverex.common.handler.Handler;
import com.welverex.ui.adapter.ListViewAdapter;
import com.welverex.ui.widget.lib.pulllist.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InitHandler implements Handler {
	private List<View>  viewList = new ArrayList<View>();
	private View fragmentView;
	private LayoutInflater inflater;
	@Override
	public void doHandler(Map map) {
		fragmentView = (View) map.get("fragmentView");
		inflater = (LayoutInflater) map.get("inflater");
		PullToRefreshListView mPullRefreshListView = (PullToRefreshListView) fragmentView.findViewById(R.id.frag_recommend_pageview);
		ListView actualListView = mPullRefreshListView.getRefreshableView();
		//不同viewgroup集合
		 ListViewAdapter listViewAdapter = new ListViewAdapter(inflater.getContext(), viewList);
		 actualListView.setAdapter(listViewAdapter);
		 map.put("viewList", viewList);
		 map.put("listViewAdapter", listViewAdapter);
	}
}
