/*
 * Receives a raw key-value result map, an integer error code, or a thrown exception.
 */
package com.torriza.mobile.callback;

import java.util.Map;

public interface ResultCallback {
	void onSuccess(Map<String,Object> result);

	void onError(int errorCode);
	
	void onException(Exception ex);
}
