package com.torriza.mobile.task;

import com.torriza.mobile.model.RecommendApp;

import java.util.List;

/**
 * Called on the main thread only after the request itself returned without throwing.
 */
public interface RecommendAppCallback {
	
	public void onSuccess( List<RecommendApp> result);
	
	public void onFailure(int errNo);
}
