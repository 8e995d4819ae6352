/*
 * Forwards a WebView's load progress to the hosting activity's window progress.
 */
package com.welverex.service.web;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网页加载时在标题栏显示进度
 */
public class ZzxWebChromeClient extends WebChromeClient {

	private Activity activity;

	public ZzxWebChromeClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// WebView reports 0 to 100 while Activity.setProgress takes 0 to 10000, so 50 percent
		// becomes 5000.
		activity.setProgress(newProgress * 100);
	}
}
