/*
 * In-app browser that loads the URL passed in the launching intent's "url" extra. onCreate sets up
 * the WebView with DOM storage, an 8 MB app cache in the app's private "cache" directory, a wide
 * viewport at 25% initial scale, and JavaScript, then picks the cache mode from connectivity and a
 * cache preference. Links stay inside the same WebView, and the back key walks the page history
 * before it closes the activity.
 */
package com.welverex.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welverex.R;
import com.welverex.api.sharedpreferences.ApiCacheSharedPreferences;
import com.welverex.service.web.ZzxWebChromeClient;
import com.welverex.utils.InternetUtils;

public class WebViewActivity extends BaseActivity {

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		Intent intent = getIntent();
		// requestWindowFeature has to run before setContentView, or Android throws; the custom
		// title bar below takes the place of the default one.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zzx_webview);
		initTitleBar(findViewById(R.id.custom_title_bar));
		String url = intent.getStringExtra("url");
		webView = (WebView) findViewById(R.id.wv1);
		WebSettings webseting = webView.getSettings();
		webseting.setDomStorageEnabled(true);
		// 1024*1024*8 = 8,388,608 bytes, i.e. 8 MB.
		webseting.setAppCacheMaxSize(1024*1024*8);
		String appCacheDir=this.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
		webseting.setAppCachePath(appCacheDir);
		webseting.setAllowFileAccess(false);
		webseting.setAppCacheEnabled(true);
		webseting.setUseWideViewPort(true);
		webseting.setLoadWithOverviewMode(true);
		webView.setInitialScale(25);

		// Skips the cache only when online and the preference asks for no cache; in every other
		// case cached pages are used first and the network only on a miss.
		if(InternetUtils.hasInternet(this) && ApiCacheSharedPreferences.isNoCache()){
			webseting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		}else{
			webseting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		
		webView.setWebChromeClient(new ZzxWebChromeClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);
		webView.setWebViewClient(new HelloWebViewClient());
	}

	private WebView webView;

	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through WebView history while there is any, requesting landscape then portrait
		// so the screen ends in portrait; with no history back finishes the activity, and other
		// keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
}
