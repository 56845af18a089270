/*
 * Renren auth callback for the login screen. Only a completed auth does any work; cancel and error
 * callbacks are ignored.
 */
package com.torriza.mobile.activity;

import android.os.Bundle;

import com.torriza.mobile.renren.RenrenUserInfo;
import com.torriza.mobile.utils.UserUtils;

class LoginNewOpenListener implements com.renren.api.connect.android.view.RenrenAuthListener {
	final LoginNewActivity activity;

	LoginNewOpenListener(LoginNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancelLogin() {

	}

	@Override
	public void onCancelAuth(Bundle values) {

	}

	@Override
	public void onComplete(Bundle values) {
		// Sets renrenUid first because the fetch below reads that field. The session is then
		// saved, and the fetched profile is passed to third-party login tagged as a Renren source.
		activity.renrenUid = String.valueOf(activity.renren.getCurrentUid());
		UserUtils.saveRenren(activity.renren);
		activity.loginWithThirdParty(
				RenrenUserInfo.fetchUserInfo(activity.renren,
						activity.renrenUid), LoginNewActivity.SOURCE_RENREN);
	}

	@Override
	public void onRenrenAuthError(com.renren.api.connect.android.exception.RenrenAuthError e) {

	}
}
