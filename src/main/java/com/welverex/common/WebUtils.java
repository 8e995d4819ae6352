package com.welverex.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welverex.ui.WebViewActivity;
import com.welverex.utils.StringUtils;

public class WebUtils {
	
	public static void startWeb(Context context, String url) {
		// An empty url falls back to a fixed news page, so WebViewActivity always receives a url.
		if(StringUtils.isEmpty(url)){
			url = "http://guoji.news.baidu.com/";
		}
		Intent intent = new Intent();
		intent = new Intent(context, WebViewActivity.class);
		intent.putExtra(Constants.Extra.IMAGES, Constants.IMAGES);
		intent.putExtra("url", url);
		// 扩展参数
		Bundle mBundle = new Bundle();
		// The bundle is empty here, so this call adds no extras.
		intent.putExtras(mBundle);

		// 需要加此代，否则可能报：android.util.AndroidRuntimeException:
		// Calling startActivity() from outside of an Activity context requires
		// the FLAG_ACTIVITY_NEW_TASK flag. Is this really what you want?
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);

	}

}
