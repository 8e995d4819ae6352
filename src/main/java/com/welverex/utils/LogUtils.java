/*
 * Thin wrappers over android.util.Log that take any object as the message.
 */
package com.welverex.utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtils {

	public static void d(String tag,Object msg){
		// Calling msg.toString() throws on null, so every method here needs a non-null message.
		Log.d(tag, msg.toString());
	}
	
	public static void i(String tag,Object msg){
		Log.i(tag, msg.toString());
	}
	
	public static void w(String tag,Object msg){
		Log.w(tag, msg.toString());
	}
	
	public static void e(String tag,Object msg){
		Log.e(tag, msg.toString());
	}
	
	public static void e(String tag,Object msg, Throwable e){
		Log.e(tag, msg.toString(), e);
	}
	
	
}
