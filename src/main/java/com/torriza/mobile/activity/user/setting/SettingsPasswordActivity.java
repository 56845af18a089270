package com.torriza.mobile.activity.user.setting;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.utils.ToastUtils;

/**
 * Changes the password: the old one, then the new one twice.
 */
public class SettingsPasswordActivity extends Activity {

	private EditText oldInput;
	private EditText newInput;
	private EditText confirmInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_password);
		oldInput = (EditText) findViewById(R.id.password_old);
		newInput = (EditText) findViewById(R.id.password_new);
		confirmInput = (EditText) findViewById(R.id.password_confirm);
		findViewById(R.id.password_finish).setOnClickListener(
				new PasswordFinishClickListener(this));
		findViewById(R.id.password_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	/**
	 * The checks run in order, and only the first one that fails shows a toast.
	 */
	private void submit() {
		String oldPassword = oldInput.getText().toString();
		String newPassword = newInput.getText().toString();
		// An empty old or new password is refused before the match check.
		if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
			ToastUtils.show(this, R.string.password_empty);
		} else if (!newPassword.equals(confirmInput.getText().toString())) {
			ToastUtils.show(this, R.string.regist_password_mismatch);
		} else {
			// The order matters: old first, new second, as ChangePasswordTask reads them.
			new ChangePasswordTask(this).execute(oldPassword, newPassword);
		}
	}
}
