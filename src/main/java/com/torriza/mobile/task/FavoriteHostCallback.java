/*
 * Receives the host favorite status from the check, or an error number.
 */
package com.torriza.mobile.task;

/**
 * 收藏主播 回调
 */
public interface FavoriteHostCallback {

	public void onStatus(int status);
	
	public void onError(int errno);
}
