/*
 * Keeps Bitmaps as JPG files, one per key, with keys mapped to file names by convertFileName. The
 * folder is chosen on every call by getImageCachePath from the current storage state, so a file
 * written while external storage was mounted is not found after it is unmounted, and the reverse.
 * Before each write, put counts the folder's files and, at the limit, deletes a batch in the order
 * FileUtil.sortWithlastModified leaves them.
 */
package com.welverex.utils.cache.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.welverex.constants.UIConstants;
import com.welverex.utils.LogUtils;
import com.welverex.utils.cache.CacheInterface;
import com.welverex.utils.io.FileUtil;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * 文件方式的图片缓存，用于缓存bitmap
 *
 */
public class ImageFileCache extends CacheInterface
{
	public static final String TAG = "ImageFileCache";
	/**
	 * Static, so every instance shares both paths and each constructor overwrites them with values
	 * from its own context.
	 */
	private static String image_cache_internal_path = null;
	private static String image_cache_external_path = null;
	
	public ImageFileCache(Context ctx)
	{
		super(ctx);
		image_cache_internal_path = ctx.getCacheDir().getPath() + UIConstants.ZZX_IMAGE_PATH;
		image_cache_external_path = Environment.getExternalStorageDirectory() + UIConstants.ZZX_PATH + UIConstants.ZZX_IMAGE_PATH;
		// Only the folder for the storage state at construction is created; the other may not
		// exist when the state changes.
		createImageCacheFolder();
	}

	@Override
	public boolean containsKey(String key)
	{
		key = convertFileName(key);
		
		boolean existFlag = false;
		File f = FileUtil.getFile(getImageCachePath() + key);
		
		if (f.exists())
			existFlag = true;
		else
			existFlag = false;

		return existFlag;
	}

	@Override
	public Object get(String key)
	{
		key = convertFileName(key);
		
		Bitmap bmp = null;

		try
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			// decodeFile returns null for a missing or undecodable file, and an OutOfMemoryError
			// while decoding is caught, so get yields null in each of these cases.
			bmp = BitmapFactory.decodeFile(getImageCachePath() + key, options);

			if (bmp != null){
				LogUtils.d(TAG, "get Bitmap");
			}
		}
		catch (OutOfMemoryError e)
		{
			e.printStackTrace();
			LogUtils.d(TAG, e.getMessage());
			System.gc();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			LogUtils.d(TAG, ex.getMessage());
		}

		return bmp;
	}

	@Override
	public void put(String key, Object value)
	{
		if (TextUtils.isEmpty(key) || value==null)
			return;

		// 文件数达到100个时，删除一批最旧的缓存
		if (checkImageCacheFileNum())
			deleteCache();

		// The value must be a Bitmap; any other type throws ClassCastException here, after the
		// eviction check has already run.
		Bitmap bmp = (Bitmap)value;
		key = convertFileName(key);
		FileUtil.createJPGFile(getImageCachePath() + key, bmp);
	}

	@Override
	public void remove(String key)
	{
		key = convertFileName(key);
		
		FileUtil.remove(getImageCachePath() + key);
	}
	

	@Override
	public void clear()
	{
		FileUtil.clearFolder(getImageCachePath());
	}

	/**
	 * 创建图片缓存目录
	 */
	private void createImageCacheFolder()
	{
		File folder = FileUtil.getFile(getImageCachePath());
		if (!folder.exists())
		{
			folder.mkdirs();
		}
	}

	/**
	 * 获取图片缓存目录，外部存储已挂载时使用外部存储
	 * @return 图片缓存目录
	 */
	private String getImageCachePath()
	{
		String path = null;
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state))
		{
			path = image_cache_external_path;
		}
		else
		{
			path = image_cache_internal_path;
		}
		return path;
	}

	/**
	 * 检测图片缓存文件数量，达到100个时返回true
	 */
	private boolean checkImageCacheFileNum()
	{
		boolean isFull = false;
		File f = FileUtil.getFile(getImageCachePath());
		if (f.isDirectory())
		{
			String[] names = f.list();
			if (names.length >= UIConstants.IMAGE_CACHE_MAX_FILE_NUM)
				isFull = true;
		}
		return isFull;
	}

	/**
	 * 按修改时间排序后删除前15个图片缓存
	 */
	private void deleteCache()
	{
		File f = FileUtil.getFile(getImageCachePath());
		if (f.isDirectory())
		{
			File[] files = f.listFiles();
			List<File> fList = Arrays.asList(files);
			FileUtil.sortWithlastModified(fList);
			int am = UIConstants.IMAGE_CACHE_DEL_FILE_NUM;
			for (int i = 0; i < am; i++)
			{
				if (i < fList.size())
					FileUtil.remove(fList.get(i));
			}
			LogUtils.d(TAG, "Delete Cache");
		}
	}
	
	private String convertFileName(String key)
	{
		key = key.replace(":", "&").replace("/", "@");
		
		return key;
	}
}
