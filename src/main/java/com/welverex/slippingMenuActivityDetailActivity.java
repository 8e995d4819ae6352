/*
 * Handset-only host screen that wraps one detail fragment and passes it the "item_id" it was
 * started with; Up returns to the list screen.
 */
package com.welverex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;

/**
 * An activity representing a single slippingMenuActivity detail screen. This
 * activity is only used on handset devices. On tablet-size devices, item
 * details are presented side-by-side with a list of items in a
 * {@link slippingMenuActivityListActivity}.
 * <p>
 * This activity is mostly just a 'shell' activity containing nothing more than
 * a {@link slippingMenuActivityDetailFragment}.
 */
public class slippingMenuActivityDetailActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_slippingmenuactivity_detail);

		// Show the Up button in the action bar.
		getActionBar().setDisplayHomeAsUpEnabled(true);

		// savedInstanceState is non-null when there is fragment state
		// saved from previous configurations of this activity
		// (e.g. when rotating the screen from portrait to landscape).
		// In this case, the fragment will automatically be re-added
		// to its container so we don't need to manually add it.
		if (savedInstanceState == null) {
			// Create the detail fragment and add it to the activity
			// using a fragment transaction.
			Bundle arguments = new Bundle();
			// The key must match the one slippingMenuActivityListActivity uses; if the extra is
			// missing, the fragment receives null.
			arguments.putString("item_id",
					getIntent().getStringExtra("item_id"));
			slippingMenuActivityDetailFragment fragment = new slippingMenuActivityDetailFragment();
			fragment.setArguments(arguments);
			// add rather than replace is enough here, because this branch runs only when the
			// container is still empty.
			getSupportFragmentManager()
					.beginTransaction()
					.add(R.id.slippingmenuactivity_detail_container, fragment)
					.commit();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// This ID represents the Home or Up button. In the case of this
			// activity, the Up button is shown. Use NavUtils to allow users
			// to navigate up one level in the application structure.
			NavUtils.navigateUpTo(this, new Intent(this,
					slippingMenuActivityListActivity.class));
			return true;
		}
		// Any item other than Up is left to the default handling.
		return super.onOptionsItemSelected(item);
	}
}
