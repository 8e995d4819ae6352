/*
 * Hands out one shared CacheInterface per class name. The first request loads the named class by
 * reflection, calls its public constructor that takes a Context, and keeps the instance in a
 * static map. Later requests return that same instance.
 */
package com.welverex.utils.cache;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class CacheFactory {
	public static final String DB_IMAGE_CACHE = "com.welverex.utils.cache.impl.ImageDbCache";
	public static final String FILE_IMAGE_CACHE = "com.welverex.utils.cache.impl.ImageFileCache";
	public static final String MUTI_IMAGE_CACHE = "com.welverex.utils.cache.impl.ImageMutiCache";
	public static final String FILE_API_CACHE = "com.welverex.utils.cache.impl.ApiFileCache";
	
	public static final String MEM_SOFT_CACHE = "com.welverex.utils.cache.impl.MemSoftCache";
	
	/**
	 * Keyed by fully qualified class name, such as the constants above.
	 */
	private static Map<String , CacheInterface> cache = new HashMap<String, CacheInterface>();
	
	/**
	 * Returns null when the class cannot be loaded or built; nothing is stored then, so the next
	 * call tries again. Once an instance exists, the Context of later calls is ignored.
	 */
	public static CacheInterface getCache(String cacheName , Context ctx){
		CacheInterface result = null;
		if(cache.containsKey(cacheName)){
			result = cache.get(cacheName);
		}
		else{
			try{
				Class<CacheInterface> cls = (Class<CacheInterface>) Class.forName(cacheName);
				Class[] par = {Context.class};
				Constructor<CacheInterface> con = cls.getConstructor(par);
				result = con.newInstance(ctx);
				if(result != null){
					cache.put(cacheName, result);
				}
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
		return result;
	}
}
