/*
 * Shows the signed-in user's collected courses as a list of cards and loads more pages on demand.
 * onCreate inflates one container view and makes it the ListView's only row, then asks
 * HistoryController for page 0 with the COLLECTION history type. Each result arrives in
 * historyControllerCallback, which inflates one card per CourseDTO and appends it to that
 * container, so pages build up rather than replace each other. The container's more button
 * increments currentPage and requests the next page the same way, and tapping a card opens the
 * course through IntentUtils.
 */
package com.welverex.ui;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welverex.R;
import com.welverex.common.Constants;
import com.welverex.controller.HistoryController;
import com.welverex.model.ApiResult;
import com.welverex.model.BaseModel;
import com.welverex.model.dto.CourseDTO;
import com.welverex.ui.adapter.ListViewAdapter;
import com.welverex.ui.widget.ZZXImageView;
import com.welverex.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class UserCourseActivity extends BaseActivity implements View.OnClickListener {
	private ListView listView;
	private ViewGroup courseListContainer;
	/**
	 * Zero-based page index sent as pageNo; it only ever grows, by one per tap on the more button.
	 */
	private int currentPage = 0;
	/**
	 * Backing list for the ListView adapter; it holds a single entry, the inflated history view,
	 * so every course card sits inside that one row.
	 */
	private List<View> viewList = new ArrayList<View>();
	/**
	 * Holds only the page returned last by the controller, not every course loaded so far.
	 */
	private List<BaseModel> courseList;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zzx_user_history_activity);
		judgeLogin(null, true);
		listView = (ListView)findViewById(R.id.zzx_history_courses_list);
		listView.setAdapter(new ListViewAdapter(getLayoutInflater().getContext(), viewList));
		View main = getLayoutInflater().inflate(R.layout.zzx_user_history_fragment, null);
		viewList.add(main);
		courseListContainer = (ViewGroup)main.findViewById(R.id.zzx_history_courses_item_container);
		View moreBtn = main.findViewById(R.id.zzx_history_hots_more_btn);
		moreBtn.setOnClickListener(this);
		
		initAdapter();
		
		ActionBar actionBar = getActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
	}
	
	public void initAdapter() {
		getCourseDataList(currentPage, Constants.DEFAULT_PAGE_SIZE_20);
	}
	
	/**
	 * pageNo and pageSize are sent as decimal strings and the last argument as an empty string;
	 * every call builds a new controller, so each tap issues its own request.
	 */
	public void getCourseDataList(int pageNo, int pageSize) {
		HistoryController historyController = new HistoryController(this, historyControllerCallback);
		historyController.getHistoryListAsync(Constants.HistoryType.COLLECTION.value() + "", pageNo + "", pageSize + "", "");
	}

	public void initCourseItem(final CourseDTO courseDTO) {
		View course = getLayoutInflater().inflate(R.layout.zzx_fragment_recommend_courses_items, null);
		ZZXImageView courseImage = (ZZXImageView)course.findViewById(R.id.zzx_recommend_courses_item_img);
		courseImage.setImageUrl(courseDTO.getCoverImgUrl(), R.id.zzx_recommend_courses_item_img);
		// Titles longer than 12 characters are cut to their first 12 plus "...", so a 20-character
		// title shows 12 characters and the ellipsis; descriptions are cut the same way at 16.
		if(courseDTO.getTitle().length() > 12) {
			((TextView)course.findViewById(R.id.zzx_course_title)).setText(courseDTO.getTitle().substring(0, 12) + "...");
		} else {
			((TextView)course.findViewById(R.id.zzx_course_title)).setText(courseDTO.getTitle());
		}
		if(courseDTO.getDescription().length() > 16) {
			((TextView)course.findViewById(R.id.zzx_course_desc)).setText(courseDTO.getDescription().substring(0, 16) + "...");
		}else {
			((TextView)course.findViewById(R.id.zzx_course_desc)).setText(courseDTO.getDescription());
		}
		// An unknown type value yields null and leaves the type label at its layout default.
		Constants.CourseType courseType = Constants.CourseType.getByValue(courseDTO.getType());
		if(courseType != null) {
			((TextView)course.findViewById(R.id.zzx_course_type)).setText(courseType.getName());
		}		
		// Cards are appended, so each loaded page extends the container below earlier pages.
		courseListContainer.addView(course);
		course.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtils.toWebViewActivity(getLayoutInflater().getContext(), courseDTO);
			}
		});
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		// The action bar's home button, enabled in onCreate, just closes this screen.
		case android.R.id.home:
			finish();
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}
	
	private HistoryController.HistoryControllerCallback historyControllerCallback = new HistoryController.HistoryControllerCallback() {
		
		@Override
		public void onUserHistoryTask(ApiResult result, Exception e, String taskType) {
		}
		
		@Override
		public void onGetHistoryListDone(ApiResult result, Exception e, String taskType) {
			// The exception argument is not consulted; a null result or list leaves the container
			// unchanged.
			if(result != null && result.list != null) {
				courseList = result.list;
				for (BaseModel courseDTO : courseList) {
					// Every element is cast to CourseDTO, so the list must hold only that type.
					initCourseItem((CourseDTO)courseDTO);
				}
			}
		}
	};

	@Override
	public void onClick(View v) {
		// Advances before requesting, so the first tap after the initial page 0 asks for page 1.
		currentPage++;
		getCourseDataList(currentPage, Constants.DEFAULT_PAGE_SIZE_20);
	}
	
	/**
	 * Inflates the history layout without attaching it, leaving attachment to the container passed
	 * in.
	 */
	public static class PlaceholderFragment extends Fragment {

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.zzx_fragment_user_history, container, false);
			return rootView;
		}
	}
}
