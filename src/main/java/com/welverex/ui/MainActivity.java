/*
 * Main screen: a ViewPager with four pages, built by an anonymous FragmentPagerAdapter and
 * labelled from TITLES, plus a PagerSlidingTabStrip that reads those labels to make its tabs. The
 * options menu opens search, history, courses, account and about screens, either through
 * IntentUtils or with direct intents.
 */
package com.welverex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.welverex.R;
import com.welverex.UserHistoryActivity;
import com.welverex.ui.fragment.FoundFragment;
import com.welverex.ui.fragment.OpenFragment;
import com.welverex.ui.fragment.PagerSlidingTabStrip;
import com.welverex.ui.fragment.PublicFragment;
import com.welverex.ui.fragment.RecommendFragment;
import com.welverex.utils.IntentUtils;

/**
 * 主页：推荐、公开课、公共、发现四个标签页
 */
public class MainActivity extends FragmentActivity {

	private static final String[] TITLES = { "推荐", "公开课", "公共", "发现" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		// The adapter must be set before setViewPager, because the strip reads the page count and
		// titles from it once, at that call.
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// Positions follow TITLES order; any position past 2 gets FoundFragment, so a new
				// title needs its own case here or it will show as another FoundFragment.
				switch (position) {
				case 0:
					return new RecommendFragment();
				case 1:
					return new OpenFragment();
				case 2:
					return new PublicFragment();
				default:
					return new FoundFragment();
				}
			}

			@Override
			public int getCount() {
				// The page count comes from TITLES, so titles and getItem cases must change
				// together.
				return TITLES.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return TITLES[position];
			}
		});
		((PagerSlidingTabStrip) findViewById(R.id.tabs)).setViewPager(pager);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_search:
			IntentUtils.toWebSearch(this);
			return true;
		case R.id.action_history:
			startActivity(new Intent(this, UserHistoryActivity.class));
			return true;
		case R.id.action_course:
			startActivity(new Intent(this, UserCourseActivity.class));
			return true;
		case R.id.action_account:
			IntentUtils.toUserAccount(this);
			return true;
		case R.id.action_aboutus:
			startActivity(new Intent(this, AboutusActivity.class));
			return true;
		}
		// Items not listed fall through to the superclass.
		return super.onOptionsItemSelected(item);
	}
}
