package com.welverex.common.task;

import android.graphics.Bitmap;

/**
 * Function: 图片下载完成回调接口
 * 
 */
public interface ImageLoadedCallback {
	/**
	 * Function: 图片下载完成
	 * 
	 * @param bitmap
	 * @param imgurl
	 */
	void loaded(Bitmap bitmap, String imgurl);
}
