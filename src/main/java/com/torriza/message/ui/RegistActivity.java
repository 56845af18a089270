package com.torriza.message.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.torriza.message.ARegistActivity;
import com.torriza.mobile.kk.R;

/**
 * Makes a chat account on the chat server, then goes to the chat login.
 */
public class RegistActivity extends ARegistActivity {

	EditText accountInput;
	EditText passwordInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_regist);
		accountInput = (EditText) findViewById(R.id.im_account);
		passwordInput = (EditText) findViewById(R.id.im_password);
		findViewById(R.id.im_regist_btn).setOnClickListener(new RegistClickListener(this));
		findViewById(R.id.im_open_login).setOnClickListener(new OpenLoginListener(this));
	}

	@Override
	protected void onRegisterResult(String result, String message) {
		// Only "0" means the account was made. Any other result shows the server's message.
		if ("0".equals(result)) {
			Toast.makeText(context, R.string.im_regist_ok, Toast.LENGTH_SHORT).show();
			startActivity(new Intent(context, LoginActivity.class));
			// Finished, so Back from the login does not return here.
			finish();
		} else {
			Toast.makeText(context, getString(R.string.im_regist_fail, message),
					Toast.LENGTH_SHORT).show();
		}
	}
}
