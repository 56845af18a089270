/*
 * Tencent login listener for LoginNewActivity2; cancel and error are only logged. On completion it
 * reads access_token, expires_in and openid, creates a TencentUserInfo tied to the activity's
 * handler, saves the Tencent instance and requests the user's info. Last, it stores the token, the
 * expiry, the openid and the current time.
 */
package com.torriza.mobile.activity;

import android.util.Log;

import com.torriza.mobile.tencent.TencentUserInfo;
import com.torriza.mobile.utils.UserUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class TencentLoginListener2 implements IUiListener {
	final LoginNewActivity2 loginActivity;

	TencentLoginListener2(LoginNewActivity2 activity) {
		super();
		loginActivity = activity;
	}

	@Override
	public void onCancel() {
		Log.d("tencent", "tencent cancel.............");
	}

	@Override
	public void onComplete(JSONObject values) {
		try {
			if (values != null) {
				// getString throws JSONException when a key is missing. That happens before
				// anything is saved, and the exception is only printed.
				String token = values.getString("access_token");
				String expiration = values.getString("expires_in");
				String openId = values.getString("openid");
				loginActivity.tencentUserInfo = new TencentUserInfo(
						loginActivity.handler);
				loginActivity.tencentUserInfo.setAccessToken(openId);
				UserUtils.saveTencent(loginActivity.tencent);
				loginActivity.tencentUserInfo.requestUserInfo(
						loginActivity.tencent, openId);
				// The current time in milliseconds is saved next to expires_in, marking when the
				// token was received.
				UserUtils.saveTencentToken(
						loginActivity.getApplicationContext(), token,
						expiration, openId, System.currentTimeMillis());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(UiError error) {
		Log.d("tencent", "tencent error :" + error.errorCode + " " + error.errorDetail);
	}
}
