package com.torriza.mobile.activity;

import android.os.Bundle;

import com.torriza.mobile.renren.RenrenUserInfo;
import com.torriza.mobile.utils.UserUtils;

/**
 * Renren login callback. Only the one-Bundle overload does any work; the others are empty.
 */
class LoginNewOpenListener implements com.renren.api.connect.android.view.k {
	final LoginNewActivity activity;

	LoginNewOpenListener(LoginNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {

	}

	@Override
	public void b(Bundle values) {

	}

	@Override
	public void a(Bundle values) {
		// renrenUid is set first because the user-info fetch below reads that field.
		activity.renrenUid = String.valueOf(activity.renren.h());
		UserUtils.saveRenren(activity.renren);
		activity.loginWithThirdParty(
				RenrenUserInfo.fetchUserInfo(activity.renren,
						activity.renrenUid), "3");
	}

	@Override
	public void a(com.renren.api.connect.android.a.a_2 e) {

	}
}
