/*
 * Delivers a user with its token on success, or an integer error code.
 */
package com.torriza.mobile.callback;

import com.torriza.mobile.model.User;

public interface UserCallback {
	void onSuccess(User user,String token);

	void onError(int errorCode);
}
