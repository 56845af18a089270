/*
 * Receives the result of Tencent SDK authorization started from the settings screen and binds the
 * account. On success it stores the SDK object and the token with the current time, swaps the bind
 * icon to the bound image and shows a success toast. SDK errors, a null result and a failure while
 * saving show the failure toast, and cancel shows nothing.
 */
package com.torriza.mobile.activity.user.setting;

import android.widget.Toast;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.utils.UserUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqAuthListener implements IUiListener {
	final UserSettingActivity activity;

	QqAuthListener(UserSettingActivity activity) {
		this.activity = activity;
	}

	public void onCancel() {
	}

	/**
	 * Success requires non-null JSON with access_token, expires_in and openid; null JSON or a
	 * missing key shows the failure toast.
	 */
	public void onComplete(JSONObject json) {
		try {
			if (json != null) {
				// All three keys are read before anything is saved, so a missing one leaves
				// nothing stored and the icon unchanged.
				String accessToken = json.getString("access_token");
				String expiresIn = json.getString("expires_in");
				String openId = json.getString("openid");
				UserUtils.saveTencent(this.activity.tencent);
				this.activity.qqBindImage.setImageResource(R.drawable.binding_ok);
				UserUtils.saveTencentToken(this.activity.getActivity(), accessToken, expiresIn, openId,
						System.currentTimeMillis());
				Toast.makeText(this.activity.getActivity(), R.string.bind_success, Toast.LENGTH_SHORT).show();
				return;
			}
		} catch (Exception e) {
			// A missing key throws here, and shows the failure toast.
			e.printStackTrace();
			Toast.makeText(this.activity.getActivity(), R.string.bind_fail, Toast.LENGTH_SHORT).show();
			return;
		}
		// Reached only when json is null.
		Toast.makeText(this.activity.getActivity(), R.string.bind_fail, Toast.LENGTH_SHORT).show();
	}

	public void onError(UiError error) {
		Toast.makeText(this.activity.getActivity(), R.string.bind_fail, Toast.LENGTH_SHORT).show();
	}
}
