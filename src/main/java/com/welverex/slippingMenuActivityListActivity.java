/*
 * Shows the list of items and reacts to selections in one of two modes chosen by the layout. If
 * the layout has a detail container, the screen is two-pane: the list marks touched items as
 * activated and each selection swaps a new detail fragment into place. Otherwise each selection
 * starts slippingMenuActivityDetailActivity. In both modes the chosen id travels under the
 * "item_id" key that the detail screens read.
 */
package com.welverex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * An activity representing a list of slippingMenuActivitys. This activity has
 * different presentations for handset and tablet-size devices. On handsets, the
 * activity presents a list of items, which when touched, lead to a
 * {@link slippingMenuActivityDetailActivity} representing item details. On
 * tablets, the activity presents the list of items and item details
 * side-by-side using two vertical panes.
 * <p>
 * The activity makes heavy use of fragments. The list of items is a
 * {@link slippingMenuActivityListFragment} and the item details (if present) is
 * a {@link slippingMenuActivityDetailFragment}.
 * <p>
 * This activity also implements the required
 * {@link slippingMenuActivityListFragment.Callbacks} interface to listen for
 * item selections.
 */
public class slippingMenuActivityListActivity extends FragmentActivity implements
		slippingMenuActivityListFragment.Callbacks {

	/**
	 * Whether or not the activity is in two-pane mode, i.e. running on a tablet
	 * device.
	 */
	private boolean mTwoPane;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mTwoPane can be tested only after this call, because it depends on which layout variant
		// was inflated.
		setContentView(R.layout.activity_slippingmenuactivity_list);

		if (findViewById(R.id.slippingmenuactivity_detail_container) != null) {
			// The detail container view is present only in the
			// large-screen layouts. If this view is present, then the
			// activity should be in two-pane mode.
			mTwoPane = true;

			// In two-pane mode, list items should be given the
			// 'activated' state when touched.
			((slippingMenuActivityListFragment) getSupportFragmentManager()
					.findFragmentById(R.id.slippingmenuactivity_list))
					.setActivateOnItemClick(true);
		}
	}

	/**
	 * Callback method from
	 * {@link slippingMenuActivityListFragment.Callbacks} indicating that the
	 * item with the given ID was selected.
	 */
	@Override
	public void onItemSelected(String id) {
		// mTwoPane is set once in onCreate and decides, for every selection, whether details
		// appear in place or in a new activity.
		if (mTwoPane) {
			// In two-pane mode, show the detail view in this activity by
			// adding or replacing the detail fragment using a
			// fragment transaction.
			Bundle arguments = new Bundle();
			arguments.putString("item_id",
					id);
			slippingMenuActivityDetailFragment fragment = new slippingMenuActivityDetailFragment();
			fragment.setArguments(arguments);
			// replace rather than add, so each selection removes the previous detail fragment
			// instead of stacking them.
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.slippingmenuactivity_detail_container,
							fragment).commit();

		} else {
			// In single-pane mode, simply start the detail activity
			// for the selected item ID.
			Intent detailIntent = new Intent(this,
					slippingMenuActivityDetailActivity.class);
			// Uses the same "item_id" key that slippingMenuActivityDetailActivity reads before
			// forwarding it to its fragment.
			detailIntent
					.putExtra("item_id", id);
			startActivity(detailIntent);
		}
	}
}
