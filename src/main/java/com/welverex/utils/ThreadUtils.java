/*
 * Returns the id of the thread that runs the main Looper.
 */
package com.welverex.utils;

import android.os.Looper;

public class ThreadUtils {
	public static long getUIThreadId(){
		Looper mainLooper = Looper.getMainLooper();
		Thread mainThread = mainLooper.getThread();
		return mainThread.getId();
	}
}
