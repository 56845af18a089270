/*
 * Receives the counted bag items, or an error number.
 */
package com.torriza.mobile.task;

public interface ValidateBagCallback {
	
	public void onCount(int count);
	
	public void onError(int errNo);
}
