/*
 * Starts the app's screens with the extras they read: a serialized course under courseDTO, a url,
 * a courseType, and a fixed image-list extra for web pages. courseController sends video courses
 * to the player and all other courses to the web view. Most entries add FLAG_ACTIVITY_NEW_TASK so
 * they can start from a non-Activity context.
 */
package com.welverex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welverex.UserActivity;
import com.welverex.UserInfoActivity;
import com.welverex.common.Constants;
import com.welverex.common.Constants.CourseType;
import com.welverex.constants.ApiConstants;
import com.welverex.model.dto.CourseDTO;
import com.welverex.ui.MainActivity;
import com.welverex.ui.PlayerActivity;
import com.welverex.ui.SearchActivity;
import com.welverex.ui.WebViewActivity;

import java.io.Serializable;

public class IntentUtils {
	private static final String TAG = "IntentUtils";

	public static void toSomeActivity(Context activity, Serializable object, 
			Class activityDest) {
		Intent intent = new Intent(activity, activityDest);
		Bundle bd = new Bundle();		
			// The object goes under courseDTO whatever its type; getSomeActivityListenner passes
			// null here.
			bd.putSerializable("courseDTO", object);
		
		intent.putExtras(bd);
		// Needed because the caller may be any Context, not only an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}


	public static void toCourseDetailActivity(Activity activity,
			CourseDTO courseDTO) {
		Intent intent = new Intent(activity, MainActivity.class);
		Bundle bd = new Bundle();		
			bd.putSerializable("courseDTO", courseDTO);
		
		intent.putExtras(bd);
		// courseType is always sent as 0, not taken from the course.
		intent.putExtra("courseType", 0);
		activity.startActivity(intent);
	}
	
	public static void toWebViewActivityp(Context activity,String pageurl
			) {
		Intent intent = new Intent(activity, WebViewActivity.class);
		Bundle bd = new Bundle();		
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", Constants.IMAGES);
		intent.putExtra("url", pageurl);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The bundle is empty; the url and image list were put directly on the intent.
		intent.putExtras(bd);
		activity.startActivity(intent);
	}

	
	public static void toWebViewActivity(Context activity,
			CourseDTO courseDTO) {
		Intent intent = new Intent(activity, WebViewActivity.class);
		Bundle bd = new Bundle();		

		intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", Constants.IMAGES);

		// The url comes from SysUtils when hasEmpty reports it non-empty, else from the course
		// itself; if both fail, no url extra is sent.
		String html5 = SysUtils.getCourseUrl(courseDTO);
		if (html5 != null && !StringUtils.hasEmpty(html5)) {
			intent.putExtra("url", html5);
		} else if (courseDTO != null && !StringUtils.hasEmpty(courseDTO.getUrl())) {
			intent.putExtra("url", courseDTO.getUrl());
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		bd.putSerializable("courseDTO", courseDTO);
		intent.putExtras(bd);
		activity.startActivity(intent);
	}

	
	public static void toCourse(Context activity,String courseId) {
		Intent intent = new Intent(activity, WebViewActivity.class);
		Bundle bd = new Bundle();		   
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", Constants.IMAGES);
        // The url is built from the bare id, and no course object is attached.
        String html5 = SysUtils.getCourseUrl(courseId);		
		intent.putExtra("url", html5);		
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtras(bd);
		activity.startActivity(intent);
	}

	
	public static void toWebSearch(Context activity) {
		Intent intent = new Intent(activity, SearchActivity.class);
		Bundle bd = new Bundle();		   
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", Constants.IMAGES);
		// The search screen opens at the fixed search url with isTitle set.
		intent.putExtra("isTitle", true);
		intent.putExtra("url", ApiConstants.HTML5_PAGE_SEARCH);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtras(bd);
		activity.startActivity(intent);
	}
	
	/**
	 * 进入登录页
	 */
	public static void toLogin(Context context) {
		Intent intent = new Intent(context,UserActivity.class);
		Bundle mBundle = new Bundle();
		intent.putExtras(mBundle);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	/**
	 * 进入用户信息修改页
	 */
	public static void toUserAccount(Context context) {
		Intent intent = new Intent(context,UserInfoActivity.class);
		Bundle mBundle = new Bundle();
		intent.putExtras(mBundle);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void toVideoPlayActivity(Context activity,
			CourseDTO courseDTO) {
		Intent intent = new Intent(activity, PlayerActivity.class);
		Bundle bd = new Bundle();		
			bd.putSerializable("courseDTO", courseDTO);
		
		intent.putExtras(bd);
		intent.putExtra("courseType", 0);
		activity.startActivity(intent);
	}
	
	
	/**
	 * 处理各种不同类型课程的入口
	 */
	public static void courseController(Context activity,
			CourseDTO courseDTO) {
		// courseDTO must be non-null. VIDEO_SINGLE and VIDEO_MULTI go to the player, and any other
		// type goes to the web view.
		CourseType ct = CourseType.getByValue(courseDTO.getType());
				if(ct.value() == CourseType.VIDEO_SINGLE.value() ||
					ct.value() == CourseType.VIDEO_MULTI.value())
		{
			toVideoPlayActivity(activity, courseDTO);
		}else{
			toWebViewActivity(activity, courseDTO);
		}
	}
	
	public static View.OnClickListener getSomeActivityListenner(final Context activity,
			final Class some) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Each click starts the target with a null courseDTO extra.
				toSomeActivity(activity, null, some);

			}
		};
	}

}
