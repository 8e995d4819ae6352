/*
 * Holds values in memory behind SoftReferences, so the garbage collector may drop them under
 * memory pressure. The map is static, so all instances share one store, and entries whose referent
 * is gone are removed lazily by get and containsKey.
 */
package com.welverex.utils.cache.impl;

import android.content.Context;

import com.welverex.utils.cache.CacheInterface;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 内存中的软引用方式的缓存
 *
 */
public class MemSoftCache extends CacheInterface
{
	// 定义Map，用于保存缓冲数据
	public static Map<String, SoftReference<Object>> cache = new ConcurrentHashMap<String, SoftReference<Object>>();

	public MemSoftCache(Context ctx)
	{
		super(ctx);
	}

	@Override
	public Object get(String key)
	{
		Object object = null;

		// search the Map with the key
		if (cache.containsKey(key))
		{
			// The null check covers a concurrent remove between containsKey and get.
			SoftReference<Object> sr = cache.get(key);
			if (null != sr)
				object = sr.get();
			
			if (object != null)
				return object;
			
			// 如果key存在，但object已经被回收，则删除key对应的项
			cache.remove(key);
			object = null;
		}

		return object;
	}

	@Override
	public boolean containsKey(String key)
	{
		boolean existFlag = false;
		if (cache.containsKey(key))
		{
			SoftReference<Object> sr = cache.get(key);
			if (sr != null && sr.get() != null)
				existFlag = true;
			else
			{
				// Gc回收了该项，需要删除key
				cache.remove(key);
			}
		}

		return existFlag;
	}

	@Override
	public void put(String key, Object value)
	{
		// ConcurrentHashMap rejects a null key, but a null value is wrapped and later reported
		// absent.
		SoftReference<Object> sr = new SoftReference<Object>(value);
		cache.put(key, sr);
	}
	
	@Override
	public void remove(String key)
	{
		cache.remove(key);
	}

	@Override
	public void clear()
	{
		cache.clear();
	}
}
