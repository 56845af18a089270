/*
 * Receives a guess-ball outcome, or the error code when the round fails.
 */
package com.torriza.mobile.task;

import com.torriza.mobile.model.GuessBallResult;

public interface GuessBallListener {
	public void onSuccess(GuessBallResult result);
	
	public void onError(int errNo);
}
