/*
 * Builds the paged course-list section of the recommend screen. initViews reads inflater,
 * fragmentView, viewList and listViewAdapter from the map, so InitHandler must run before it. It
 * then adds an empty courses view to viewList and wires pull-to-refresh. initAdapter requests page
 * 0 of 20 courses for the user's channels, and the controller callback inflates one card per
 * returned course into the container. Each pull-to-refresh raises currentPage and requests the
 * next page from a background task, whose completion notifies the list adapter and ends the
 * refresh animation.
 */
package com.welverex.common.handler.course;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welverex.R;
import com.welverex.common.Constants;
import com.welverex.common.handler.DefaultHandler;
import com.welverex.common.handler.Handler;
import com.welverex.controller.ChannelController;
import com.welverex.controller.CourseController;
import com.welverex.controller.HistoryController;
import com.welverex.model.ApiResult;
import com.welverex.model.BaseModel;
import com.welverex.model.dto.CourseDTO;
import com.welverex.ui.adapter.ListViewAdapter;
import com.welverex.ui.widget.ZZXImageView;
import com.welverex.ui.widget.lib.pulllist.PullToRefreshBase;
import com.welverex.ui.widget.lib.pulllist.PullToRefreshListView;
import com.welverex.ui.widget.lib.pulllist.extras.SoundPullEventListener;
import com.welverex.utils.IntentUtils;

import java.util.List;
import java.util.Map;

public class CourseListHandler extends DefaultHandler implements Handler {
	
	private LayoutInflater layoutInflater ;
	
	private List<BaseModel> courseList;
	private ViewGroup courseListContainer;
	/**
	 * Zero-based page last requested; it starts at 0 and goes up by one on each pull-to-refresh,
	 * e.g. after two pulls it is 2.
	 */
	private int currentPage = 0;
	private int DEFAULT_PAGE_SIZE = 20;
	private HistoryController historyController = null;
	private List<View> mainViewList;
	private ListViewAdapter listViewAdapter;
	private PullToRefreshListView mPullRefreshListView;
	private View  fragmentView;
		
	/**
	 * Cards from each page are appended below those already in the container; nothing is cleared.
	 * A null result or list, or any exception, adds nothing.
	 */
	private CourseController.CourseControllerCallback courseControllerCallback = new CourseController.CourseControllerCallback() {
		
		@Override
		public void onGetCourseListDone(ApiResult result, Exception exception, String userTag) {
			
			if(result != null && result.list!=null){
			    // Holds only the most recent page, not all pages loaded so far.
			    courseList = result.list;
			    for (BaseModel course : courseList) {
					
			    	// Each element is cast, so every entry in the list must be a CourseDTO.
			    	initCourseItem((CourseDTO)course);
			    }
			    
			}
		}
	};
	

	@Override
	public void initViews(Map map) {
		layoutInflater = (LayoutInflater) map.get("inflater");
		fragmentView = (View) map.get("fragmentView");
		// Adding to this shared list places the courses section after the sections added by
		// handlers earlier in the chain.
		mainViewList = (List<View>)map.get("viewList");
		
		listViewAdapter = (ListViewAdapter)map.get("listViewAdapter");
		// Needs fragmentView, which is set above.
		initPullToRefreshListView();
		//历史记录
		historyController = new HistoryController((Activity) map.get("activity"), null);
		View coursesView = layoutInflater.inflate(R.layout.zzx_fragment_recommend_courses,null);
		mainViewList.add(coursesView);
		courseListContainer = (ViewGroup) coursesView.findViewById(R.id.zzx_recommend_courses_item_container);
		
	}

	@Override
	public void initAdapter() {		
		// First load: currentPage is still 0, so this asks for page 0 with size 20.
		getCourseDataList(currentPage,DEFAULT_PAGE_SIZE);
		
	}
	
	/**
	 * Page number and size are sent as strings, e.g. 1 and 20 become "1" and "20"; results come
	 * back through courseControllerCallback.
	 */
	public void getCourseDataList(final int  pageNo,final int pageSize) {		
		
		// A new controller is built on each request, but all of them report to the same callback.
		CourseController courseController = new CourseController(layoutInflater.getContext(), courseControllerCallback);
		String channelIds = ChannelController.getUserChannelIds();
		courseController.getCourseListAsync(channelIds, String.valueOf(pageNo),String.valueOf(pageSize), "");
	}
	
	/**
	 * Inflates one course card, fills image, shortened title and description, and type name, adds
	 * it to the container, and makes it clickable.
	 */
	public void initCourseItem(final CourseDTO courseDTO) {
		//1、创建布局
		View course = layoutInflater.inflate(R.layout.zzx_fragment_recommend_courses_items,null);
		//2、初始化ZZXImageView的图片地址
		ZZXImageView image = (ZZXImageView) course.findViewById(R.id.zzx_recommend_courses_item_img);
		// Titles longer than 12 characters keep their first 12 and gain "...". Descriptions longer
		// than 16 keep 16.
		image.setImageUrl(courseDTO.getCoverImgUrl(),R.id.zzx_recommend_courses_item_img);		
	    //3、修改标题
		if(courseDTO.getTitle().length()>12){
			((TextView) course.findViewById(R.id.zzx_course_title)).setText(courseDTO.getTitle().substring(0, 12)+"...");
		}else{
			((TextView) course.findViewById(R.id.zzx_course_title)).setText(courseDTO.getTitle());
		}	    
	    
	    
	    //4、修改描述
	    if(courseDTO.getDescription().length() > 16 ){
	    	((TextView) course.findViewById(R.id.zzx_course_desc)).setText(courseDTO.getDescription().substring(0, 16)+"...");
	    }
	    else{
	    	((TextView) course.findViewById(R.id.zzx_course_desc)).setText(courseDTO.getDescription());
	    }
	    
	    //5、修改Type
	    Constants.CourseType courseType = Constants.CourseType.getByValue(courseDTO.getType());
	    // A type value with no matching CourseType leaves the type text as the layout defines it.
	    if(courseType!=null){
	       ((TextView) course.findViewById(R.id.zzx_course_type)).setText(courseType.getName());
	    }
	    
	    
	    
	    //6、将查询到数据添加容器中	    
	    courseListContainer.addView(course);
	  //7、增加监听事件 
	    course.setOnClickListener(new View.OnClickListener() {		
			// Records the course in history before opening its course screen.
			@Override
			public void onClick(View v) {
				historyController.addHistoryAsync(courseDTO,0);
				IntentUtils.courseController(layoutInflater.getContext(), courseDTO);
			}
		});		
		
		
	}
	
	public void initPullToRefreshListView(){
		// The same list view whose inner ListView InitHandler gave the adapter.
		mPullRefreshListView = (PullToRefreshListView) fragmentView.findViewById(R.id.frag_recommend_pageview);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Sets the "last updated" label to the current date and time in abbreviated form
				// before loading.
				String label = DateUtils.formatDateTime(layoutInflater.getContext().getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// Do work to refresh the list here.
				new GetDataTask().execute();
			}
		});
		// Only shows a hint toast; it does not load more data.
		mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {				
			@Override
			public void onLastItemVisible() {
				Toast.makeText(layoutInflater.getContext(), "向上滑动更新"	,Toast.LENGTH_SHORT).show();
			}
		});		
		// Maps three pull states to their own sound resources.
		SoundPullEventListener<ListView> soundListener = new SoundPullEventListener<ListView>(layoutInflater.getContext());
		soundListener.addSoundEvent(PullToRefreshBase.State.PULL_TO_REFRESH, R.raw.pull_event); 
		soundListener.addSoundEvent(PullToRefreshBase.State.RESET, R.raw.reset_sound); 
		soundListener.addSoundEvent(PullToRefreshBase.State.REFRESHING, R.raw.refreshing_sound);
		mPullRefreshListView.setOnPullEventListener(soundListener);
	}
	
	
	/**
	 * Runs the next-page request off the UI thread, then finishes the refresh on the UI thread.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			// Load the next page.
			try {
				// currentPage is raised before the request, so it stays raised even if
				// getCourseDataList throws and the exception is swallowed.
				currentPage+=1;
				getCourseDataList(currentPage,DEFAULT_PAGE_SIZE);
			} catch (Exception e) {
			}
			// The empty result is passed on but never read.
			return new String[0];
		}

		@Override
		protected void onPostExecute(String[] result) {
			// The cards themselves are added by the controller callback, not by this task.
			listViewAdapter.notifyDataSetChanged();
			
			// Call onRefreshComplete when the list has been refreshed.
			mPullRefreshListView.onRefreshComplete();

			super.onPostExecute(result);
		}
	}

}
