/*
 * Shows one slipping-menu item as a plain TextView, picking the string from slipping_menu_items at
 * the index given by the "item_id" argument.
 */
package com.welverex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows the slipping-menu item whose position is the argument "item_id".
 */
public class slippingMenuActivityDetailFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView textView = new TextView(getActivity());
		String[] items = getResources().getStringArray(R.array.slipping_menu_items);
		// The argument must be a decimal index inside the array, such as the position string the
		// list fragment reports.
		textView.setText(items[Integer.parseInt(getArguments().getString("item_id"))]);
		return textView;
	}
}
