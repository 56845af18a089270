/*
 * Receives the list of follow groups, or a failure code.
 */
package com.torriza.mobile.task;

import com.torriza.mobile.model.FollowGroup;

import java.util.ArrayList;

public interface FollowGroupListCallback {
	
	public void onSuccess(ArrayList<FollowGroup> groups);
	
	public void onFailure(int code);
}
