/*
 * Builds the swipeable banner of recommended courses. initViews inflates a container holding a
 * ChildViewPager and a group for indicator dots, attaches a pager adapter over indicatorsList, and
 * appends the container to the shared viewList. initAdapter requests the recommendation list, and
 * the callback adds one page per course to indicatorsList, notifies the adapter and creates one
 * dot per page. A tap opens the tapped page's course and records it in history; a page change
 * moves the focused dot.
 */
package com.welverex.common.handler.course;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welverex.R;
import com.welverex.common.handler.DefaultHandler;
import com.welverex.common.handler.Handler;
import com.welverex.controller.HistoryController;
import com.welverex.controller.RecommendCourseController;
import com.welverex.model.ApiResult;
import com.welverex.model.BaseModel;
import com.welverex.model.dto.CourseDTO;
import com.welverex.ui.adapter.IndicatorPageViewAdapter;
import com.welverex.ui.listenter.GuidePageChangeListener;
import com.welverex.ui.widget.ChildViewPager;
import com.welverex.ui.widget.ZZXImageView;
import com.welverex.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 创建页面
 *
 */
public class IndicatorGuidehandler extends DefaultHandler implements Handler {
	
    /**
     * Sent as the recommendation id, as the string "1".
     */
    private static Long DEFAULT_RECOMMEND_ID = 1l;
	private static int DEFAULT_PAGE_SIZE = 1;
	/**
	 * Holds result.limit from the callback, falling back to 1 when the limit is 0.
	 */
	private int pageSize = DEFAULT_PAGE_SIZE;
	private LayoutInflater layoutInflater = null;	
	private List<BaseModel> courseList;
	private ViewGroup indicatorsGroup;
	private ChildViewPager indicatorsViewPage;
	private List<View> viewList;
	/**
	 * The same list is handed to the pager adapter, so pages added here appear once the adapter is
	 * notified.
	 */
	private List<View> indicatorsList = new ArrayList<View>();
	private HistoryController historyController = null;
	//初始化
	private ImageView[] indicatorViews;
	private ViewGroup guideContainer;
	
	/**
	 * A null result or list is ignored; the exception argument is not read.
	 */
	private RecommendCourseController.RecommendCourseControllerCallback  recommendCourseControllerCallback= new RecommendCourseController.RecommendCourseControllerCallback() {
		
		@Override
		public void onGetCourseListDone(ApiResult result, Exception exception, String userTag) {
			if(result != null && result.list!=null){				
				pageSize = result.limit;
				// Example: a limit of 0 becomes 1, and a limit of 5 stays 5.
				if(pageSize == 0 ) pageSize = DEFAULT_PAGE_SIZE;
			    courseList = result.list;
			    for (BaseModel course : courseList) {
			    	initCourseItem((CourseDTO)course);
			    }
			    // Notified once, after every page is in indicatorsList.
			    indicatorsViewPage.getAdapter().notifyDataSetChanged();
			    //初始化点
			    indicatorViews = new ImageView[indicatorsList.size()];
				
			    for(int i = 0; i < indicatorsList.size(); i ++){	
					indicatorViews[i] = new ImageView(layoutInflater.getContext());
					// Each dot is 18 by 18 pixels with 18 pixels of padding to its left and right.
					indicatorViews[i].setLayoutParams(new ViewGroup.LayoutParams(18, 18));
					indicatorViews[i].setPadding(18,0,18,0);					
					// Dot 0 starts focused to match the pager's first page.
					if(i==0){
						indicatorViews[i].setBackgroundResource(R.drawable.page_indicator_focused);							
					}else{
						indicatorViews[i].setBackgroundResource(R.drawable.page_indicator);
					}
					indicatorsGroup.addView(indicatorViews[i]);
	             }										
			}	
		}
	};

	@Override
	public void initAdapter() {
		getCourseDataList(DEFAULT_RECOMMEND_ID);
		
	}
	
	/**
	 * The request always uses DEFAULT_RECOMMEND_ID as a string and an empty second argument.
	 */
	public void getCourseDataList(final Long  pageNo) {	
		RecommendCourseController recommendCourseController = new RecommendCourseController(layoutInflater.getContext(),recommendCourseControllerCallback);
		recommendCourseController.getCourseListAsync(DEFAULT_RECOMMEND_ID+"", "");
	}
	
	/**
	 * Adds the page to indicatorsList, then stores the cover image, URL and course on the page's
	 * image view so the tap handler can read the course back.
	 */
	public void initCourseItem(final CourseDTO courseDTO) {
		//1、创建布局
		View course = layoutInflater.inflate(R.layout.zzx_fragment_recommend_indicator_guide_item, null);
		//3、将滚动的视图添加到滚动容器中
		indicatorsList.add(course);		
		//2、初始化ZZXImageView的图片地址
		ZZXImageView itemImageView = ((ZZXImageView) course.findViewById(R.id.recommend_indicator_zzximageview)); 
		itemImageView.setImageUrl(courseDTO.getCoverImgUrl(),R.id.recommend_indicator_zzximageview);
		itemImageView.setUrl(courseDTO.getUrl());
		itemImageView.setCourseDTO(courseDTO);
	}

	@Override
	public void initViews(Map map) {
		layoutInflater = (LayoutInflater) map.get("inflater");
		historyController = new HistoryController((Activity) map.get("activity"), null);
		//第二步：找到滚动控件容器
		guideContainer = (ViewGroup) layoutInflater.inflate(R.layout.zzx_fragment_recommend_indicator_guide_container,null);
		indicatorsGroup = (ViewGroup)guideContainer.findViewById(R.id.zzx_courses_indicators_viewGroup);
		indicatorsViewPage = (ChildViewPager) guideContainer.findViewById(R.id.zzx_courses_indicators_view_pager);
		
		// The adapter is created while indicatorsList is still empty. The pages come later, from
		// the data callback, which notifies the adapter.
		indicatorsViewPage.setAdapter(new IndicatorPageViewAdapter(indicatorsList));
		// position indexes indicatorsList; the course is the one initCourseItem stored on that
		// page's image view.
		indicatorsViewPage.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener(){
			@Override
			public void onSingleTouch(int position){
				 ZZXImageView zzxImageView = (ZZXImageView) indicatorsList.get(position).findViewById(R.id.recommend_indicator_zzximageview);
				 CourseDTO courseDTO = zzxImageView.getCourseDTO();
				 historyController.addHistoryAsync(courseDTO,0);				 
				 IntentUtils.courseController(layoutInflater.getContext(),  courseDTO);
			}
		});		
		indicatorsViewPage.setOnPageChangeListener(new GuidePageChangeListener()
				{
			        @Override
					public void onPageSelected(int position) {
				        // Sets every dot to focused, then resets each one except position, so only
				        // the selected dot stays focused, e.g. position 1 of 3 leaves dots 0 and 2
				        // plain.
				        for(int i = 0; i < indicatorViews.length; i ++){	
						indicatorViews[i].setBackgroundResource(R.drawable.page_indicator_focused);							
						if(position !=i){
							indicatorViews[i].setBackgroundResource(R.drawable.page_indicator);
						    }
			            }
				       }
		       }
		);
		    // In CourseHanlerChain this runs after NewsHandler and before CourseListHandler, so
		    // the banner sits between the news and courses sections.
		    viewList = (List<View>)map.get("viewList");
			viewList.add(guideContainer);
		}	
	}
