/*
 * Receives the result of hitting an egg, or a failure code.
 */
package com.torriza.mobile.task;

import com.torriza.mobile.model.HitEggResult;

public interface BeatEggCallback {
	
	public void onSuccess(HitEggResult result);
	
	public void onFailure(int code);
}
