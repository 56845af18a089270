/*
 * Fetches the ad list from UserApi on a background thread and gives it to an AdListCallback on the
 * main thread. start stores the listener and executes with no arguments. requestAds fills the
 * shared result map, and notifyResult reads errno and the ads entry from it.
 */
package com.torriza.mobile.task;

import android.os.AsyncTask;
import android.util.Log;

import com.torriza.mobile.model.Ad;
import com.torriza.mobile.callback.AdListCallback;
import com.torriza.mobile.utils.api.UserApi;

import java.util.ArrayList;
import java.util.Map;

public class AdsTask extends AsyncTask<String, Void, Boolean> {
	
	private AdListCallback listener;
	
	private Map<String, Object> result;
	
	private void notifyFailure(int errNo) {
		if (listener != null) {
			listener.onError(errNo);
		}
	}
	
	private void notifyAds(ArrayList<Ad> ads) {
		if (listener != null) {
			listener.onSuccess(ads);
		}
	}
	
	/**
	 * The arguments are ignored. A thrown request returns false, so notifyResult reports error 1
	 * and does not read the map.
	 */
	protected Boolean requestAds(String... arg) {
		Thread.currentThread().setName("adstask");
		Log.i("task", "adstask task");
		
		try {
			result = UserApi.getAds();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Call this once per instance, because AsyncTask.execute throws if the task has already run.
	 */
	public void start(AdListCallback listener) {
		this.listener = listener;
		execute();
	}
	
	protected void notifyResult(Boolean isSuccess) {
		if (isSuccess) {
			int errNo = (Integer)result.get("errno");
			if (errNo == 0) {
				// Read only when errno is 0. The cast is unchecked, so this key must hold an
				// ArrayList of Ad.
				ArrayList<Ad> ads = (ArrayList<Ad>) result.get("ads");
				notifyAds(ads);
			} else {
				notifyFailure(errNo);
			}
		} else {
			notifyFailure(1);
		}
		
		super.onPostExecute(isSuccess);
	}
	
	@Override
	protected Boolean doInBackground(String... params) {
		return requestAds(params);
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		notifyResult(result);
	}
}
