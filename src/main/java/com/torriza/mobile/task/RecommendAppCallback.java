/*
 * Receives the recommended app list, or an error number.
 */
package com.torriza.mobile.task;

import com.torriza.mobile.model.RecommendApp;

import java.util.List;

public interface RecommendAppCallback {
	void onSuccess(List<RecommendApp> apps);

	void onFailure(int errNo);
}
