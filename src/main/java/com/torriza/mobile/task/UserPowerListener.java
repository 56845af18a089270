/*
 * Receives the user's power as an int, or an error code.
 */
package com.torriza.mobile.task;

public interface UserPowerListener {
	public void onPower(int power);
	
	public void onError(int errCode);
}
