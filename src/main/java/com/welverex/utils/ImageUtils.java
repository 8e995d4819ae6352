/*
 * Image helpers: cache lookups built by class name through CacheFactory, a blocking URL download,
 * a rounded-corner transform, and setters that handle both ImageView and ImageSwitcher.
 * setImageViewSrc shows the placeholder, then hands the url to InflateImageTask.
 */
package com.welverex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import com.welverex.utils.cache.CacheFactory;
import com.welverex.utils.cache.CacheInterface;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * 图片工具类
 */
public class ImageUtils {

	/**
	 * @return 内存软引用图片缓存
	 */
	public static CacheInterface getImageMemCache(Context c) {
		return CacheFactory.getCache(
				"com.welverex.utils.cache.impl.MemSoftCache", c);
	}

	/**
	 * @return 多级图片缓存
	 */
	public static CacheInterface getImageCache(Context ctx) {
		return CacheFactory.getCache(
				"com.welverex.utils.cache.impl.ImageMutiCache", ctx);
	}

	public static Bitmap loadImageFromIternet(String str) {
		Bitmap bitmap = null;
		InputStream in = null;
		try {
			// Timestamps split the log into download, byte-array and decode durations.
			long start = System.currentTimeMillis();
			URL picUrl = new URL(str);
			in = (InputStream) picUrl.getContent();
			byte[] buffer = new byte[2048];

			ByteArrayOutputStream tmp = new ByteArrayOutputStream();
			int read = -1;
			// Reading stops at end of stream or when the current thread is interrupted; the bytes
			// read up to then are still decoded.
			while (((read = in.read(buffer)) != -1)
					&& (!Thread.currentThread().isInterrupted())) {
				tmp.write(buffer, 0, read);
			}
			long downloaded = System.currentTimeMillis();
			byte[] data = tmp.toByteArray();
			long converted = System.currentTimeMillis();
			// An empty body gives null without calling the decoder.
			if (data.length != 0) {
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

				long decoded = System.currentTimeMillis();
				LogUtils.d("InflateImageTask","dl time : " + (downloaded - start) + " toByteArray time : "
							+ (converted - downloaded) + "decode time:" + (decoded - converted));
			} else {
				bitmap = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}

		// Null when the URL or the read fails, when nothing arrived, or when the bytes don't
		// decode.
		return bitmap;
	}

	
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        try {
                // The output has the same size and is ARGB_8888, so the cut corners come out
                // transparent.
                Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(output);
                final Paint paint = new Paint();
                final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                final RectF rectF = new RectF(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));

                paint.setAntiAlias(true);
                canvas.drawARGB(0, 0, 0, 0);
                paint.setColor(Color.BLACK);
                // An opaque rounded rectangle with 14-pixel corner radii is drawn as the mask.
                canvas.drawRoundRect(rectF, 14, 14, paint);

                // SRC_IN keeps the bitmap's pixels only where the mask was drawn.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                final Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

                canvas.drawBitmap(bitmap, src, rect, paint);

                return output;
        } catch (Exception e) {
                // On any exception the input is returned as it was, so a null input yields null.
                return bitmap;
             
        }
	}

	
	public static int getDefaultImageId(){
		return 0;
	}
	
	public static void cancelTask(View thumbnail){
		InflateImageTask.cancelTask(thumbnail);
	}
	
	/**
	 * 异步加载图片：先显示默认图，下载结束时校验该View对应的url是否仍为当前url，是则显示
	 * @param iv
	 * @param url
	 */
	public static void setImageViewSrc(View iv, String url) {
		// Applied before the checks below; setImage skips any view that is neither an ImageView
		// nor an ImageSwitcher, null included.
		ImageUtils.setImage(iv, getDefaultImageId());
		if (StringUtils.isEmpty(url) || iv == null) {
			// 为空直接返回
			return;
		}
		
		// The task records this url as the view's current one. A later call for the same view
		// replaces it, so the older download is dropped when it arrives.
		InflateImageTask task = new InflateImageTask(url, iv);
		task.execute(); // 开始执行异步任务
	}	
	
	public static void setBigImageViewSrc(View iv, String url) {
		String bigImageUrl = getBigImageUrl(url);
		setImageViewSrc(iv,bigImageUrl);
	}
	
	public static String getBigImageUrl(String url) {
		if(StringUtils.isEmpty(url)){
			return "";
		}
		int idx = url.lastIndexOf(".");
		if (idx >= 0) {
			String prev = url.substring(0, idx);
			String after = url.substring(idx);
			url = prev + "_480_270" + after;
		}

		return url;
	}
	
	public static void setImage(View v,int id){
		if(v instanceof ImageView){
			ImageView iv = (ImageView) v;
			iv.setImageResource(id);
		}else if(v instanceof ImageSwitcher){
			ImageSwitcher iSwitcher = (ImageSwitcher) v;
			iSwitcher.setImageResource(id);
		}
		
	}
	public static void setImage(View v,Bitmap bm){
		if(v instanceof ImageView){
			ImageView iv = (ImageView) v;
			iv.setImageBitmap(bm);
		}else if(v instanceof ImageSwitcher){
			ImageSwitcher iSwitcher = (ImageSwitcher) v;
			// ImageSwitcher takes a drawable, so the bitmap is wrapped in a BitmapDrawable.
			iSwitcher.setImageDrawable(new BitmapDrawable(bm));
		}
		
	}
}
