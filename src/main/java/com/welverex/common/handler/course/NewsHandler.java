/*
 * Builds the news section of the recommend screen. doHandler inflates the section, appends it to
 * the map's viewList and wires the "more" link to open RecommendMoreActivity, then requests a
 * short course list. The callback adds one item per course, with cover image and title, to the
 * section's container. Tapping an item opens a web view for that course. inflater and viewList
 * must already be in the map.
 */
package com.welverex.common.handler.course;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welverex.R;
import com.welverex.RecommendMoreActivity;
import com.welverex.common.handler.Handler;
import com.welverex.controller.CourseController;
import com.welverex.model.ApiResult;
import com.welverex.model.BaseModel;
import com.welverex.model.dto.CourseDTO;
import com.welverex.ui.widget.ZZXImageView;
import com.welverex.utils.IntentUtils;

import java.util.List;
import java.util.Map;

public class NewsHandler implements Handler {

	private List<View>  viewList;
	private LayoutInflater inflater;
	private View newsView;
	private List<BaseModel> courseList;
	//数据来源
	private String[] channelnews = {"http://pic4.qiyipic.com/image/20140723/90/60/c8/v_106671538_m_601_m5_180_236.jpg",
			"http://pic4.qiyipic.com/image/20140821/ff/7a/v_108182506_m_601_m3_180_236.jpg",
			"http://pic0.qiyipic.com/image/20140818/44/af/v_107451397_m_601_m4_180_236.jpg"
	};
	//显示图片容器
	private ViewGroup newsViewContainer;
	/**
	 * 回调函数，
	 */
	private CourseController.CourseControllerCallback  courseControllerCallback=new CourseController.CourseControllerCallback() {
		
		@Override
		public void onGetCourseListDone(ApiResult result, Exception exception, String userTag) {
			if (result == null || result.list == null) {
				return;
			}
			courseList = result.list;
			for (BaseModel course : courseList) {
				// Each element is cast, so every entry must be a CourseDTO.
				showCourse((CourseDTO)course);
			}
		}
	};

	/**
	 * Order matters: initViews sets inflater and newsViewContainer, which both the request and its
	 * callback use.
	 */
	@Override
	public void doHandler(Map map) {
		//初始化视图
		initViews(map);
				
		//获取数据
		getCourseDataList();
	}
	
	/**
	 * Builds one news item from a course's cover image and full title, without shortening it, and
	 * adds it to the container.
	 */
	public void showCourse(final CourseDTO courseDTO) {
		View item = inflater.inflate(R.layout.zzx_fragment_recommend_news_item, null);
		ZZXImageView imageview =  ((ZZXImageView) item.findViewById(R.id.zzx_courses_news_item_img));
		imageview.setImageUrl(courseDTO.getCoverImgUrl(),R.id.zzx_courses_news_item_img);		
		TextView textView =(TextView) item.findViewById(R.id.zzx_courses_news_item_txt);
		textView.setText(courseDTO.getTitle());
		newsViewContainer.addView(item);
		//4、转向网页页面
	    item.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				IntentUtils.toWebViewActivity(inflater.getContext(), courseDTO);
			}
		});		
	}

	/**
	 * 初始化view对象
	 * @param map inflater视图构造器,viewList 视图集合
	 */
	public void initViews(Map map) {
		inflater = (LayoutInflater) map.get("inflater");
		viewList = (List<View>)map.get("viewList");
		
		newsView= inflater.inflate(R.layout.zzx_fragment_recommend_news, null);
		// Adding the section now, before any data arrives, fixes its place in the list after the
		// views added by earlier handlers.
		viewList.add(newsView);
		newsViewContainer = (ViewGroup) newsView.findViewById(R.id.zzx_courses_news_container);
		
	    //为更多控件添加事件
		newsView.findViewById(R.id.zzx_recommend_news_more).setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				IntentUtils.toSomeActivity(inflater.getContext(), null, RecommendMoreActivity.class);
			}
		});
	}
	
	/**
	 * 获取课程列表
	 */
	public void getCourseDataList() {		
		// Each call builds a new controller that reports to the same callback.
		CourseController courseController = new CourseController(inflater.getContext(), courseControllerCallback);
		//频道1，第0页，获取3条数据
		courseController.getCourseListAsync("1", "0","3", "");
	}
}
