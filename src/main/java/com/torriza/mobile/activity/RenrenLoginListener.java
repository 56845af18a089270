package com.torriza.mobile.activity;

import android.os.Bundle;

import com.torriza.mobile.renren.RenrenUserInfo;
import com.torriza.mobile.utils.UserUtils;
import com.renren.api.connect.android.a.a_2;
import com.renren.api.connect.android.view.k;

class RenrenLoginListener implements k {
	final LoginNewActivity2 loginActivity2;

	RenrenLoginListener(LoginNewActivity2 activity) {
		super();
		loginActivity2 = activity;
	}

	@Override
	public void a() {
	}

	@Override
	public void a(a_2 error) {
	}

	@Override
	public void a(Bundle values) {
		loginActivity2.renrenUid = String.valueOf(loginActivity2.renren.h());
		UserUtils.saveRenren(loginActivity2.renren);
		LoginNewActivity2.handleRenrenLogin(loginActivity2,
				RenrenUserInfo.fetchUserInfo(loginActivity2.renren,
						loginActivity2.renrenUid), "3");
	}

	@Override
	public void b(Bundle values) {
	}
}
