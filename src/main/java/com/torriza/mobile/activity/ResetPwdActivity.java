package com.torriza.mobile.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.utils.ToastUtils;

/**
 * Sets a new password with the code the server sent.
 */
public class ResetPwdActivity extends Activity {

	static ProgressDialog progressDialog;
	View codeIcon;
	View codeFocusIcon;
	View passwordIcon;
	View passwordFocusIcon;

	private EditText codeInput;
	private EditText passwordInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_pwd);
		codeIcon = findViewById(R.id.reset_code_icon);
		codeFocusIcon = findViewById(R.id.reset_code_icon_focused);
		passwordIcon = findViewById(R.id.reset_password_icon);
		passwordFocusIcon = findViewById(R.id.reset_password_icon_focused);
		codeInput = (EditText) findViewById(R.id.reset_code);
		passwordInput = (EditText) findViewById(R.id.reset_password);
		codeInput.setOnFocusChangeListener(new ResetPwdFocusListenerOne(this));
		passwordInput.setOnFocusChangeListener(new ResetPwdFocusListenerTwo(this));
		findViewById(R.id.reset_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String code = codeInput.getText().toString().trim();
				String password = passwordInput.getText().toString();
				if (code.length() == 0 || password.length() == 0) {
					ToastUtils.show(ResetPwdActivity.this, R.string.login_empty);
					return;
				}
				progressDialog = ProgressDialog.show(ResetPwdActivity.this, null,
						getString(R.string.register_please_wait));
				new ResetPwdTask(ResetPwdActivity.this, getIntent().getStringExtra("account"),
						code, password).execute();
			}
		});
	}
}
