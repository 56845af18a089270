/*
 * Callback pair for adding a favorite: onSuccess when the call succeeds, or onFailure with an
 * error number.
 */
package com.torriza.mobile.task;

public interface AddFavoriteCallback {
	
	public void onSuccess();
	
	public void onFailure(int errNo);
}
