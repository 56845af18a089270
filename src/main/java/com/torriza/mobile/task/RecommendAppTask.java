/*
 * Fetches recommended apps from RecommendApi on a background thread and gives them to a
 * RecommendAppCallback on the main thread. start stores the listener and executes with no
 * arguments. requestRecommend fills the shared result map, and notifyResult reads errNo and the
 * result list from it.
 */
package com.torriza.mobile.task;

import android.os.AsyncTask;
import android.util.Log;

import com.torriza.mobile.model.RecommendApp;
import com.torriza.mobile.utils.api.RecommendApi;

import java.util.List;
import java.util.Map;

public class RecommendAppTask extends AsyncTask<Void, Void, Boolean> {

	private RecommendAppCallback listener;
	private Map<String, Object> result;
	
	private void notifyFailure(int errNo) {
		if (listener != null) {
			listener.onFailure(errNo);
		}
	}
	
	private void notifyRecommendations(List<RecommendApp> result) {
		if (listener != null) {
			listener.onSuccess(result);
		}
	}
	
	/**
	 * The parameters are ignored. A thrown request returns false.
	 */
	protected Boolean requestRecommend(Void... params) {
		try {
			Thread.currentThread().setName("asyncapprecommend");
			Log.i("task", "asyncapprecommend task");
			
			result = RecommendApi.getRecommendApps();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	/**
	 * Call this once per instance, because AsyncTask.execute throws if the task has already run.
	 */
	public void start(RecommendAppCallback listener) {
		this.listener = listener;
		execute();
	}
	
	protected void notifyResult(Boolean isSuccess) {
		super.onPostExecute(isSuccess);
		if (isSuccess) {
			// This response uses the camel-case key errNo. Only 0 leads to onSuccess.
			int errNo = (Integer) result.get("errNo");
			if (errNo == 0) {
				// The cast is unchecked, so the result key must hold a List of RecommendApp.
				List<RecommendApp> recommendations = (List<RecommendApp>) result.get("result");
				notifyRecommendations(recommendations);
			} else {
				notifyFailure(errNo);
			}
		}
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		return requestRecommend(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		notifyResult(result);
	}
}
