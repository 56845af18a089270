/*
 * Receives the audience list of a room, or an error code if loading fails.
 */
package com.torriza.mobile.task;

import com.torriza.mobile.model.Audience;

import java.util.ArrayList;

public interface RoomUserListListener {
	public void onSuccess(ArrayList<Audience> userList);
	
	public void onError(int errno);
}
