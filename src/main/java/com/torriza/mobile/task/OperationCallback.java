/*
 * General callback pair: onSuccess, or onFailure with a code.
 */
package com.torriza.mobile.task;

public interface OperationCallback {
	
	public void onSuccess();
	
	public void onFailure(int code);
}
