/*
 * An ImageView that shows an image by URL. The two- and three-argument setImageUrl calls first run
 * beforeCheck, which ignores empty or unchanged URLs, stores a new URL and cancels earlier work.
 * On a memory-cache hit it shows the bitmap at once; otherwise it shows the loading drawable and
 * an InflateImageTask is started. setImageUrlDelay defers the start with a MSG_SET_IMAGE message,
 * which mHandler turns into a download of the stored URL. The task is held weakly so cancelTask
 * can stop it.
 */
package com.welverex.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.welverex.model.dto.CourseDTO;
import com.welverex.utils.ImageUtils;
import com.welverex.utils.InflateImageTask;
import com.welverex.utils.StringUtils;
import com.welverex.utils.cache.CacheInterface;

import java.lang.ref.WeakReference;

public class ZZXImageView extends ImageView {
	private String imageUrl;
	private String url;
	private CourseDTO courseDTO; // 课程信息对象

	/**
	 * Always true, so beforeCheck always consults the memory cache first.
	 */
	private static final boolean CACHE_CHECK = true;

	/**
	 * Weak, so get() may return null once the task is no longer referenced elsewhere.
	 */
	private WeakReference<InflateImageTask> task;// 图片加载任务

	public ZZXImageView(Context context) {
		super(context);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SET_IMAGE:
				// Downloads the current field value, which is the URL most recently accepted by
				// beforeCheck or stored through setImageUrl(String).
				startDownloadTask(imageUrl);
				break;
			}
		}
	};

	public ZZXImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageUrl(String imageUrl, int drawableLoading) {
		// Drops a pending delayed load first, so an immediate request replaces an earlier
		// setImageUrlDelay.
		mHandler.removeMessages(MSG_SET_IMAGE);
		if (!beforeCheck(imageUrl, drawableLoading)) {
			startDownloadTask(imageUrl);
		}
	}

	public void setImageUrl(String imageUrl, int drawableLoading, boolean big) {
		mHandler.removeMessages(MSG_SET_IMAGE);

		if (big) {
			// The enlarged URL is what gets compared and stored, so the same image requested big
			// and small counts as two different URLs.
			String url = getBigImageUrl(imageUrl);
			if (!beforeCheck(url, drawableLoading)) {
				startDownloadTask(url);
			}
		} else {
			if (!beforeCheck(imageUrl, drawableLoading)) {
				startDownloadTask(imageUrl);
			}
		}
	}

	/**
	 * Inserts _480_270 before the last dot: a/b.jpg becomes a/b_480_270.jpg. Input that
	 * StringUtils.isEmpty reports as empty becomes an empty string, and a URL with no dot is
	 * returned unchanged.
	 */
	public static String getBigImageUrl(String imageUrl) {
		if (StringUtils.isEmpty(imageUrl)) {
			imageUrl = "";
		} else {
			int index = imageUrl.lastIndexOf(".");
			if (index >= 0) {
				String after = "_480_270" + imageUrl.substring(index);
				String before = imageUrl.substring(0, index);
				imageUrl = before + after;
			}
		}

		return imageUrl;
	}

	public void setImageUrlDelay(String imageUrl, int drawableLoading,
			int millis) {
		// For a repeated URL beforeCheck returns true, so a delayed load that is already pending
		// stays in place.
		if (!beforeCheck(imageUrl, drawableLoading)) {
			mHandler.removeMessages(MSG_SET_IMAGE);
			mHandler.sendEmptyMessageDelayed(MSG_SET_IMAGE, millis);
		}
	}

	public String getImageUrl() {
		return this.imageUrl;
	}

	public void cancelTask() {
		mHandler.removeMessages(MSG_SET_IMAGE);
		if (task != null) {
			InflateImageTask imageTask = task.get();
			if (imageTask != null) {
				imageTask.cancel(true);
			}
		}
	}

	private void startDownloadTask(String imageUrl) {
		final InflateImageTask imageTask = new InflateImageTask(imageUrl, this);
		imageTask.execute();

		task = new WeakReference<InflateImageTask>(imageTask);
	}

	/**
	 * Returns true when no download is needed: the URL is empty, unchanged, or found in the cache.
	 * E.g. a new URL that misses the cache gets the loading drawable and returns false, so the
	 * caller starts a task.
	 */
	private boolean beforeCheck(String imageUrl, int drawableLoading) {
		boolean needTask = true;
		// An unchanged URL is ignored, so binding the same image again does nothing.
		if (!StringUtils.isEmpty(imageUrl) && !imageUrl.equals(this.imageUrl)) {
			this.imageUrl = imageUrl;
			// Stops the previous URL's task and clears any pending delayed message before the new
			// URL is handled.
			cancelTask();
			if (CACHE_CHECK) {
				needTask = !checkCache();
			}
			if (needTask) {
				setImageResource(drawableLoading);
			}
		} else {
			needTask = false;
		}
		return !needTask;
	}

	private boolean checkCache() {
		boolean find = false;

		CacheInterface cache = ImageUtils.getImageMemCache(getContext());
		// Keyed by the full URL string; on a hit the bitmap is set at once, with no task.
		Bitmap bmp = (Bitmap) cache.get(imageUrl);
		if (bmp != null) {
			find = true;
			setImageBitmap(bmp);
		}
		return find;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Only stores the URL: it loads nothing. It changes what beforeCheck compares against and what
	 * a pending delayed message downloads.
	 */
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public CourseDTO getCourseDTO() {
		return courseDTO;
	}

	public void setCourseDTO(CourseDTO courseDTO) {
		this.courseDTO = courseDTO;
	}

	private static final int MSG_SET_IMAGE = 1;
}
