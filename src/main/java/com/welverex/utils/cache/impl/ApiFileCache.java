/*
 * Keeps API responses as text files, one per key, in a folder chosen once at construction:
 * external storage when media is mounted, otherwise a folder under the app cache directory. Each
 * operation maps the key through convertFileName and appends it to that folder path. Before each
 * write, put counts the files and, at the limit, deletes a batch in the order
 * FileUtil.sortWithlastModified leaves them.
 */
package com.welverex.utils.cache.impl;

import android.content.Context;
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
 * 文件方式的API缓存，以文本形式保存数据
 *
 */
public class ApiFileCache extends CacheInterface
{
	private static final String TAG = "ApiFileCache";
	 
	private String path = "";
	
	public ApiFileCache(Context ctx)
	{
		super(ctx);
		
		path = getImageCachePath(ctx);
		
		createImageCacheFolder();
	}

	@Override
	public boolean containsKey(String key)
	{
		key = convertFileName(key);
		
		File f = FileUtil.getFile(path + key);
		return f.exists();
	}

	@Override
	public Object get(String key)
	{
		key = convertFileName(key);
		
		String result = null;

		try
		{
			// Any read failure is logged and yields null, so callers cannot tell a missing key
			// from a failed read.
			result = FileUtil.readFile(path + key);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			LogUtils.e(TAG, ex.getMessage());
		}

		return result;
	}
	
	@Override
	public void put(String key, Object value)
	{
		// The folder size is checked before every write, including overwrites of an existing key,
		// so a replace can still trigger eviction.
		if (TextUtils.isEmpty(key) || value==null)
			return;

		// 文件数达到100个时，删除一批最旧的缓存
		if (checkImageCacheFileNum())
			deleteCache();

		key = convertFileName(key);
		
		// The value is stored as its toString() text, so get returns a String whatever type was
		// put.
		FileUtil.writeFile(path + key, value.toString());
	}

	@Override
	public void remove(String key)
	{
		key = convertFileName(key);
		
		FileUtil.remove(path + key);
	}
	

	@Override
	public void clear()
	{
		FileUtil.clearFolder(path);
	}

	/**
	 * 创建缓存目录
	 */
	private void createImageCacheFolder()
	{
		File folder = FileUtil.getFile(path);
		if (!folder.exists())
		{
			folder.mkdirs();
		}
	}

	/**
	 * 获取缓存目录，外部存储已挂载时使用外部存储
	 * 
	 * @return 缓存目录
	 */
	private String getImageCachePath(Context ctx)
	{
		String image_cache_internal_path = ctx.getCacheDir().getPath() + File.separator + UIConstants.ZZX_API_CACHE_PATH;
		String image_cache_external_path = Environment.getExternalStorageDirectory() + UIConstants.ZZX_PATH + UIConstants.ZZX_API_CACHE_PATH;
		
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
	 * 检测缓存文件数量，达到100个时返回true
	 */
	private boolean checkImageCacheFileNum()
	{
		boolean isFull = false;
		File f = FileUtil.getFile(path);
		if (f.isDirectory())
		{
			String[] names = f.list();
			if (names.length >= UIConstants.API_CACHE_MAX_FILE_NUM)
				isFull = true;
		}
		return isFull;
	}

	/**
	 * 按修改时间排序后删除前15个缓存文件
	 */
	private void deleteCache()
	{
		File f = FileUtil.getFile(path);
		if (f.isDirectory())
		{
			File[] files = f.listFiles();
			// Arrays.asList wraps the array, so the sort reorders it in place; the size check
			// below covers folders with fewer files than the delete count.
			List<File> fList = Arrays.asList(files);
			FileUtil.sortWithlastModified(fList);
			int am = UIConstants.API_CACHE_DEL_FILE_NUM;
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
		key = key.replace(":", "&").replace("/", "@").replace(".", "@");
		
		return key;
	}

}
