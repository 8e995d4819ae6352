/*
 * Loads one image per task off the main thread and shows it only if the view still wants that url.
 * The constructor records the url for the view in a static map, and doInBackground fetches through
 * the image cache. onPostExecute checks the map, or the view's own url for ZZXImageView, before
 * setting the bitmap. cancelTask and clear remove entries, so pending results are then ignored.
 */
package com.welverex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.welverex.ui.widget.ZZXImageView;
import com.welverex.utils.cache.CacheInterface;
import com.welverex.utils.cache.Function;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 图片异步加载，将显示图片的View与url的对应关系统一放在一个map中管理
 */
public class InflateImageTask extends AsyncTask<Void, Void, Bitmap> {

	private static final String TAG = "InflateImageTask";
	/**
	 * Overwritten by each new task with its view's context, and used for the cache lookup.
	 */
	private static Context ctx;
	/**
	 * Maps a view key to the url most recently requested for that view; shared by all tasks.
	 */
	private static Map<String, String> viewMap = new ConcurrentHashMap<String, String>();
	/**
	 * Names the static downImage method; it is passed to the cache lookup together with the url.
	 */
	private static Function downloadImgFunc = new Function(
			InflateImageTask.class, "downImage", "");
	private String url;
	private WeakReference<View> iv;

	public InflateImageTask(String url, View iv) {
		super();
		this.url = url;
		this.iv = new WeakReference<View>(iv);
		ctx = iv.getContext();
		if (!(iv instanceof ZZXImageView)) {
			viewMap.put(getKey(iv), url);
		}
		initTime = System.currentTimeMillis();
	}

	public static void cancelTask(View v) {
		if (v != null) {
			viewMap.remove(getKey(v));
		}
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		startTime = System.currentTimeMillis();
		Bitmap result = null;
		try {
			CacheInterface cache = ImageUtils.getImageCache(ctx);
			Object ob = cache.get(url + "", downloadImgFunc, url);
			result = (Bitmap) ob;
			startTime2 = System.currentTimeMillis();
		} catch (Exception e) {
			LogUtils.d("InflateImageTask","get image " + url + " error!   " + e.toString());
		}
			return result;
	}

	/**
	 * Set at construction, at background start and after the cache lookup; used only in the log.
	 */
	long initTime = 0;
	long startTime = 0;
	long startTime2 = 0;

	@Override
	protected void onPostExecute(Bitmap result) {
		long endTime = System.currentTimeMillis();
		View iv = this.iv.get();
		boolean useImage = checkUseImage(result, iv, this.url);
		LogUtils.d("InflateImageTask", "download image " + url + ".  wait time :    "
				+ (startTime - initTime) + " download time: "
				+ (startTime2 - startTime) + " after download time: "
				+ (endTime - startTime2) + " use it ?" + useImage);
		if (useImage) {
			try {
				// Removed before display, so the map doesn't keep entries for finished views.
				viewMap.remove(getKey(iv));
				ImageUtils.setImage(iv, result);
			} catch (Exception e) {
				LogUtils.d("InflateImageTask", "set image " + url + " error!   " + e.toString());
			}
		}
	}

	/**
	 * 校验下载下来的图片是否应该显示
	 * 
	 * @param img
	 *            图片
	 */
	private boolean checkUseImage(Bitmap img, View iv, String url) {
		boolean flag = true;
		if (iv instanceof ZZXImageView) {
			String ivUrl = ((ZZXImageView) iv).getImageUrl();
			// A null bitmap or a collected view rejects the result in both branches.
			flag = img != null && iv != null && url != null
					&& url.equals(ivUrl);
		} else {
			flag = img != null && iv != null && url != null
					&& url.equals(viewMap.get(getKey(iv)));
		}
		return flag;
	}

	private static String getKey(View v) {
		// Joins hashCode and toString, so the same view object gives the same key across tasks.
		return v == null ? "" : (v.hashCode() + "" + v.toString());
	}

	protected static Bitmap downImage(String url) {
		Bitmap b = ImageUtils.loadImageFromIternet(url);
		return b;
	}

	public static void clear() {
		viewMap.clear();
	}
}
