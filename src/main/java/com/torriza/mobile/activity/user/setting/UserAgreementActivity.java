package com.torriza.mobile.activity.user.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.torriza.mobile.kk.R;

/**
 * The user agreement.
 */
public class UserAgreementActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_agreement);
		// Back only closes the page; nothing is recorded about the agreement being read.
		findViewById(R.id.agreement_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
