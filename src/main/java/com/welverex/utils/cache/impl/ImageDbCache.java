/*
 * Stores Bitmaps through ImageCacheDbUtil, creating a new one for every call from the context kept
 * at construction.
 */
package com.welverex.utils.cache.impl;

import android.content.Context;
import android.graphics.Bitmap;

import com.welverex.api.db.ImageCacheDbUtil;
import com.welverex.utils.cache.CacheInterface;

/**
 * 数据库方式的图片缓存
 *
 */
public class ImageDbCache extends CacheInterface
{
	private Context ctx;
	
	public ImageDbCache(Context ctx)
	{
		super(ctx);
		this.ctx = ctx;
	}

	@Override
	public Object get(String key)
	{
		return new ImageCacheDbUtil(this.ctx).get(key);
	}

	@Override
	public boolean containsKey(String key)
	{
		return new ImageCacheDbUtil(this.ctx).contains(key);
	}

	@Override
	public void put(final String key,final Object value)
	{
		// 在后台线程中写入数据库
		new Thread()
		{
			@Override
			public void run()
			{
				// The insert runs on its own thread, so a get or containsKey right after put may
				// not see it yet; value must be a Bitmap.
				new ImageCacheDbUtil(ctx).insert(key, (Bitmap)value);
			}
		}.start();
	}

	@Override
	public void remove(String key)
	{
		new ImageCacheDbUtil(this.ctx).del(key);
	}

	@Override
	public void clear()
	{
		new ImageCacheDbUtil(this.ctx).clear();
	}
}
