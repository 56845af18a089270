package com.torriza.message.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.torriza.message.ALoginActivity;
import com.torriza.mobile.kk.R;

/**
 * Logs in to the chat server with a chat account and its password, then shows the contacts.
 */
public class LoginActivity extends ALoginActivity {

	EditText accountInput;
	EditText passwordInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_login);
		accountInput = (EditText) findViewById(R.id.im_account);
		passwordInput = (EditText) findViewById(R.id.im_password);
		findViewById(R.id.im_login_btn).setOnClickListener(new LoginClickListener(this));
		findViewById(R.id.im_open_regist).setOnClickListener(new OpenRegistListener(this));
	}

	@Override
	protected void onLoginResult(String result, String message) {
		// Only "0" counts as logged in. Any other result shows the server's message.
		if ("0".equals(result)) {
			startActivity(new Intent(context, ContacterActivity.class));
			// Finished, so Back from the contacts does not return to the login.
			finish();
		} else {
			Toast.makeText(context, getString(R.string.im_login_fail, message),
					Toast.LENGTH_SHORT).show();
		}
	}
}
