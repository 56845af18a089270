package com.torriza.mobile.activity;

import android.app.Activity;
import android.os.Bundle;

import com.torriza.mobile.kk.R;

/**
 * The login screen.
 */
public class LoginNewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_new);
	}
}
