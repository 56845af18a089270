package com.torriza.mobile.activity;

import android.os.Bundle;

import com.torriza.mobile.renren.RenrenUserInfo;
import com.torriza.mobile.utils.UserUtils;
import com.renren.api.connect.android.exception.RenrenAuthError;
import com.renren.api.connect.android.view.RenrenAuthListener;

class RenrenLoginListener implements RenrenAuthListener {
	final LoginNewActivity2 loginActivity2;

	RenrenLoginListener(LoginNewActivity2 activity) {
		super();
		loginActivity2 = activity;
	}

	@Override
	public void onCancelLogin() {
	}

	@Override
	public void onRenrenAuthError(RenrenAuthError error) {
	}

	@Override
	public void onComplete(Bundle values) {
		loginActivity2.renrenUid = String.valueOf(loginActivity2.renren.getCurrentUid());
		UserUtils.saveRenren(loginActivity2.renren);
		LoginNewActivity2.handleRenrenLogin(loginActivity2,
				RenrenUserInfo.fetchUserInfo(loginActivity2.renren,
						loginActivity2.renrenUid), "3");
	}

	@Override
	public void onCancelAuth(Bundle values) {
	}
}
