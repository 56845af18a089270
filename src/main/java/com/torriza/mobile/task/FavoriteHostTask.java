/*
 * Calls RoomApi.getCheckResult with three string arguments and reports the returned status, or an
 * error code, to the listener from the constructor. The background step stores the integer map.
 * onPostExecute reads errNo and status from it on the main thread.
 */
package com.torriza.mobile.task;

import android.os.AsyncTask;
import android.util.Log;

import com.torriza.mobile.utils.api.RoomApi;

import java.util.Map;

/**
 * 收藏主播
 */
public class FavoriteHostTask extends AsyncTask<String, Void, Boolean> {
	
	private FavoriteHostCallback listener;
	
	/**
	 * Every value is an Integer, so errNo and status unbox with no casts.
	 */
	private Map<String, Integer> result;

	public FavoriteHostTask(FavoriteHostCallback listener) {
		this.listener = listener;
	}
	
	protected Boolean requestHostFavorite(String... args) {
		try {
			Thread.currentThread().setName("favoritehosttask");
			Log.i("task", "favoritehosttask task");
			
			// With fewer than three arguments the request is skipped and the listener gets error
			// 0.
			if (args == null || args.length < 3)
				return false;
			
			 	result = RoomApi.getCheckResult(args[0], args[1], args[2]);
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	protected void notifyResult(Boolean isSuccess) {
		super.onPostExecute(isSuccess);
		
		if (isSuccess && result != null) {
        	// The camel-case key errNo is read. Status is read only when errNo is 0.
        	int errNo = result.get("errNo");
        	if (errNo == 0) {
        		listener.onStatus(result.get("status"));
        	} else {
        		// 获取错误 并提示
        		listener.onError(errNo);
        	}
        } else {
        	// A skipped or thrown request and a null map all report code 0.
        	listener.onError(0);
        }
	}
	
	@Override
	protected Boolean doInBackground(String... params) {
		return requestHostFavorite(params);
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		notifyResult(result);
	}
}
