/*
 * Shows a web page in a WebView, taking its URL from the intent's url extra and sending the user
 * token as a request header on that first load. The cache mode depends on connectivity and the
 * stored no-cache preference, and page scripts can call UserJavaScriptInterface under the name
 * injs. Links to the search page's host stay in this view, other links open in another app, and
 * Back walks the page history before closing.
 */
package com.welverex.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welverex.R;
import com.welverex.ZzxApplication;
import com.welverex.api.sharedpreferences.ApiCacheSharedPreferences;
import com.welverex.constants.ApiConstants;
import com.welverex.service.UserJavaScriptInterface;
import com.welverex.service.web.ZzxWebChromeClient;
import com.welverex.utils.InternetUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 课程分类标签的子页面WebView  搜索界面
 * 
 */
public class SearchActivity extends BaseActivity {

	private WebView webView;
	private View titleBar;
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		Intent i = getIntent();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zzx_webview);
		String url = i.getStringExtra("url");
		titleBar=findViewById(R.id.custom_title_bar);
		initTitleBar(titleBar);
		webView = (WebView) findViewById(R.id.wv1);
		WebSettings webseting = webView.getSettings();
		webseting.setDomStorageEnabled(true);
		// Caps the application cache at 8 MB (1024 × 1024 × 8 = 8,388,608 bytes), kept in the
		// app's private cache directory.
		webseting.setAppCacheMaxSize(1024*1024*8);
		String appCacheDir = getApplicationContext().getDir("cache",
				Context.MODE_PRIVATE).getPath();
		webseting.setAppCachePath(appCacheDir);
		webseting.setAllowFileAccess(false);
		webseting.setAppCacheEnabled(true);
		if (InternetUtils.hasInternet(this) && ApiCacheSharedPreferences.isNoCache()) {// 有网络且设置为不使用缓存
			webseting.setCacheMode(WebSettings.LOAD_NO_CACHE);// 每次都从网络中读取最新数据
		} else {
			webseting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 优先使用缓存
		}
		webView.setWebChromeClient(new ZzxWebChromeClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new UserJavaScriptInterface(this), "injs");
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.loadUrl(url, additionalHttpHeaders());
		webView.setWebViewClient(new HelloWebViewClient());
	}

	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 只在本页打开本站的页面，其他链接交给浏览器，不让它们接触"injs"接口
			if (Uri.parse(ApiConstants.HTML5_PAGE_SEARCH).getHost().equals(Uri.parse(url).getHost())) {
				view.loadUrl(url);
			} else {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
			// Returns true for every URL, because each one is handled here, either loaded in this
			// view or handed to another app.
			return true;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	/** 自定义的请求头*/
	private Map<String,String>additionalHttpHeaders(){
		Map<String, String> paramsMap = new HashMap<String, String>();
		// Only the initial loadUrl sends this header; pages reached through links are loaded by
		// the client without it.
		paramsMap.put("ZZX-TOKEN", ZzxApplication.getApp().getUserToken());
		return paramsMap;
	}
}
