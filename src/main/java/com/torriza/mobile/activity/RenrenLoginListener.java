/*
 * Renren authorization listener for LoginNewActivity2 that acts only on successful completion; the
 * cancel and error callbacks do nothing.
 */
package com.torriza.mobile.activity;

import android.os.Bundle;

import com.torriza.mobile.renren.RenrenUserInfo;
import com.torriza.mobile.utils.UserUtils;
import com.renren.api.connect.android.exception.RenrenAuthError;
import com.renren.api.connect.android.view.RenrenAuthListener;

class RenrenLoginListener implements RenrenAuthListener {
	final LoginNewActivity2 loginActivity;

	RenrenLoginListener(LoginNewActivity2 activity) {
		super();
		loginActivity = activity;
	}

	@Override
	public void onCancelLogin() {
	}

	@Override
	public void onRenrenAuthError(RenrenAuthError error) {
	}

	@Override
	public void onComplete(Bundle values) {
		// The uid is stored on the activity first, because the fetchUserInfo call below reads it
		// from there.
		loginActivity.renrenUid = String.valueOf(loginActivity.renren.getCurrentUid());
		UserUtils.saveRenren(loginActivity.renren);
		// The user info is fetched while the arguments are evaluated, before startThirdPartyLogin
		// runs with the SOURCE_RENREN constant.
		LoginNewActivity2.startThirdPartyLogin(loginActivity,
				RenrenUserInfo.fetchUserInfo(loginActivity.renren,
						loginActivity.renrenUid), LoginNewActivity.SOURCE_RENREN);
	}

	@Override
	public void onCancelAuth(Bundle values) {
	}
}
