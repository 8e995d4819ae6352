/*
 * Splits AsyncTask work into doTask, run in the background, and taskDone, run afterwards. An
 * exception from doTask is kept in e, and defaultResult is passed to taskDone instead.
 */
package com.welverex.utils;

import android.os.AsyncTask;

public abstract class ZZXAsyncTask<Params, Progress, Result> extends
		AsyncTask<Params, Progress, Result> {
	protected Result defaultResult = null;
	protected Exception e = null;

	public ZZXAsyncTask(Result defaultResult){
		this.defaultResult = defaultResult;
	}
	
	
	@Override
	protected Result doInBackground(Params... params) {
		Result result = defaultResult;
		try {
			result = doTask(params);
		} catch (Exception e) {
			this.e = e;
		}
		return result;
	}

	@Override
	protected void onPostExecute(Result result) {
		taskDone(result);
	}

	protected abstract Result doTask(Params... params);

	protected abstract void taskDone(Result result);
}
