/*
 * Stand-in for the Tencent QQ open SDK (cannot be had here): the sign-in callback.
 */
package com.tencent.tauth;

import org.json.JSONObject;

public interface IUiListener {

	void onComplete(JSONObject response);

	void onError(UiError e);

	void onCancel();
}
