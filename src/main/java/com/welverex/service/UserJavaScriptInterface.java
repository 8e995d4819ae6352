/*
 * Exposes two methods to JavaScript running in a WebView, each marked @JavascriptInterface: one
 * opens a course screen, the other records a course in history, both using the Activity given to
 * the constructor.
 */
package com.welverex.service;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.welverex.controller.HistoryController;
import com.welverex.model.dto.CourseDTO;
import com.welverex.utils.IntentUtils;

public class UserJavaScriptInterface {
	private Activity contex;

	public UserJavaScriptInterface(Activity contex) {
		this.contex = contex;
	}

	/**
	 * 跳转到课程
	 * 
	 * @param courseId
	 */
	@JavascriptInterface
	public void toCoursePg(String courseId) {
		IntentUtils.toCourse(contex, courseId);
	}

	/**
	 * 添加历史
	 * 
	 * @param id
	 * @param description
	 * @param title
	 * @param coverImgUrl
	 * @param url
	 */
	@JavascriptInterface
	public void addHistory(String id, String title, String description, String coverImgUrl, String url) {
		CourseDTO courseDTO = new CourseDTO();
		// A non-numeric id throws NumberFormatException here, before any history write is started.
		courseDTO.setId(Long.parseLong(id));
		courseDTO.setTitle(title);
		courseDTO.setCoverImgUrl(coverImgUrl);
		courseDTO.setUrl(url);
		courseDTO.setDescription(description);
		HistoryController controller = new HistoryController(contex, null);
		// The same course is submitted twice, with 0 and then 1 as the second argument.
		controller.addHistoryAsync(courseDTO, 0);
		controller.addHistoryAsync(courseDTO, 1);
	}
}
