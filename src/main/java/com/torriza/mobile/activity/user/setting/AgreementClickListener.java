/*
 * Click handler that opens the user agreement screen. It builds an explicit intent to
 * UserAgreementActivity from the settings screen's context and starts it through that screen.
 */
package com.torriza.mobile.activity.user.setting;

import android.content.Intent;
import android.view.View;

class AgreementClickListener implements android.view.View.OnClickListener {
	final UserSettingActivity activity;

	AgreementClickListener(UserSettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		Intent intent = new Intent(this.activity.getActivity(),
				UserAgreementActivity.class);
		this.activity.startActivity(intent);
	}
}
