/*
 * Base for caches whose storage is left to subclasses. Two get overloads read through the cache:
 * they return the stored value, or else run a Function and store any non-null result. The second
 * overload also checks network state and a saved create time kept by ApiCacheSharedPreferences.
 */
package com.welverex.utils.cache;

import android.content.Context;
import android.util.Log;

import com.welverex.api.sharedpreferences.ApiCacheSharedPreferences;
import com.welverex.utils.InternetUtils;

public abstract class CacheInterface {
	public CacheInterface(Context ctx){
		
	}
	/**
	 * 以可变参数把方法可变参数传入，缓存中没有时执行方法并缓存结果
	 * @param key
	 * @param func
	 * @param para
	 * @return
	 */
	public Object get(String key , Function func, Object... para){
		Object o = null;
		try {
			if(containsKey(key)){
				o = get(key);
			}
			else{
				// para goes to Function.invoke, which replaces the arguments the Function was
				// built with when it resolves its method by name.
				o = func.invoke(para);
				if(o != null){
					put(key ,o);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("zzx", String.valueOf(e.getMessage()));
			o = null;
		}
		return o;
	}
	
	/**
	 * 以可变参数把方法可变参数传入，缓存有效或无网络时使用缓存，否则执行方法并缓存结果
	 * @param key
	 * @param func
	 * @param context
	 * @param para
	 * @return
	 */
	public Object get(String key , Function func, Context context , Object... para){
		Object o = null;
		try {
			// The stored value is used only if the key is present and there is either no network
			// or a still-valid entry. For example, with the key present, online and expired, the
			// Function runs again.
			if(containsKey(key) && (!InternetUtils.hasInternet(context) || ApiCacheSharedPreferences.isApiCacheValid(context, key))){
				o = get(key);
			}
			else{
				o = func.invoke(para);
				if(o != null){
					put(key ,o);
					ApiCacheSharedPreferences.saveCreateTime(context, key);
				}
			}
		} catch (Exception e) {
			// Any failure, in the Function or in storage, gives null; the old cached value is not
			// returned instead.
			e.printStackTrace();
			Log.i("zzx", String.valueOf(e.getMessage()));
			o = null;
		}
		return o;
	}
	
	/**
	 * 判断是否包含指定的key
	 */
	public abstract boolean containsKey(String key);
		
	public abstract Object get(String key);
		
	public abstract void put(String key , Object value);
		
	public abstract void remove(String key);
		
	public abstract void clear();
}
