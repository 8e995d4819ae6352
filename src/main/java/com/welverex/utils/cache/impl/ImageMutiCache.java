/*
 * Layers a MemSoftCache in front of an ImageFileCache, both made by class name through
 * CacheFactory. Writes and removals go to both levels; reads try memory first, then file.
 */
package com.welverex.utils.cache.impl;

import android.content.Context;

import com.welverex.utils.cache.CacheFactory;
import com.welverex.utils.cache.CacheInterface;

/**
 * 图片缓存：Bitmap，分软引用到内存，图片文件Cache两级缓存（双缓存功能） mark it: just invoke Bitmap,other invoke tables which contains the pictures are wrong!
 */
public class ImageMutiCache extends CacheInterface
{
	private CacheInterface firstCache;	//cache-level: first
	private CacheInterface secondCache;	//cache-level: second
	
	public ImageMutiCache(Context ctx)
	{
		super(ctx);
		this.firstCache = CacheFactory.getCache("com.welverex.utils.cache.impl.MemSoftCache", ctx);
		this.secondCache = CacheFactory.getCache("com.welverex.utils.cache.impl.ImageFileCache", ctx);
	}
	
	@Override
	public Object get(String key)
	{
		// get does not copy a file hit into memory; only containsKey does, so calling containsKey
		// before get warms the first level.
		Object object = null;
		
		if (this.firstCache.containsKey(key))
		{
			object = this.firstCache.get(key);
		}
		else if (this.secondCache.containsKey(key))
		{
			object = this.secondCache.get(key);
		}
		
		return object;
	}

	@Override
	public boolean containsKey(String key)
	{
		boolean flag = true;
		if (!this.firstCache.containsKey(key))
		{
			if (!this.secondCache.containsKey(key))
			{
				flag = false;
			}
			else
			{
				flag = true;
				// Promotion decodes the bitmap from file here, so a second-level hit in
				// containsKey costs a full load.
				this.firstCache.put(key, this.secondCache.get(key));
			}
		}

		return flag;
	}

	@Override
	public void put(String key, Object value)
	{
		// ImageFileCache casts to Bitmap, so any value put here must be a Bitmap.
		this.firstCache.put(key, value);
		this.secondCache.put(key, value);
	}
	
	@Override
	public void remove(String key)
	{
		this.firstCache.remove(key);
		this.secondCache.remove(key);
	}

	@Override
	public void clear()
	{
		this.firstCache.clear();
		this.secondCache.clear();
	}
}
