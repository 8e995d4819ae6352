/*
 * Lists slipping_menu_items and reports taps to the hosting activity, which onAttach casts to
 * Callbacks. The activity receives the tapped position as a string, the same form the detail
 * fragment parses from its item_id argument.
 */
package com.welverex;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * A list fragment of the slipping-menu items (string-array slipping_menu_items). The activity
 * holding it implements {@link Callbacks}; an item's id is its position.
 */
public class slippingMenuActivityListFragment extends ListFragment {

	public interface Callbacks {
		void onItemSelected(String id);
	}

	private Callbacks mCallbacks;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activated layout lets a row show its activated state, which single choice mode turns
		// on for the touched row.
		setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_activated_1,
				android.R.id.text1, getResources().getStringArray(R.array.slipping_menu_items)));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// An activity that does not implement Callbacks makes this cast throw ClassCastException
		// at attach time.
		mCallbacks = (Callbacks) activity;
	}

	@Override
	public void onListItemClick(ListView listView, View view, int position, long id) {
		super.onListItemClick(listView, view, position, id);
		mCallbacks.onItemSelected(String.valueOf(position));
	}

	/**
	 * In two-pane mode the touched item keeps the activated state.
	 */
	public void setActivateOnItemClick(boolean activateOnItemClick) {
		// getListView needs the fragment's view to exist, so call this only after the view is
		// created.
		getListView().setChoiceMode(activateOnItemClick ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE);
	}
}
