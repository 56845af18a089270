/*
 * Told whether a number guess succeeded, or given its error code.
 */
package com.torriza.mobile.task;

public interface GuessNumberListener {
	public void onSuccess();
	
	public void onError(int errNo);
}
