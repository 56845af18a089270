package com.torriza.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.torriza.mobile.activity.base.ActivityStack;
import com.torriza.mobile.activity.base.WpkApplication;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.recharge.sms.SmsCodeCallback;
import com.torriza.mobile.utils.ToastUtils;
import com.torriza.mobile.utils.api.ServerApi;

/**
 * A forgotten password: the server sends a code to the account's phone, then the code sets a new
 * password (ResetPwdActivity).
 */
public class ForgetPwdActivity extends Activity {

	/** The focus icon pair of the account field: focused and normal. */
	View accountFocusIcon;
	View accountIcon;

	private EditText accountInput;
	private Button codeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pushed here and removed in onDestroy; the two calls must stay paired.
		ActivityStack.pushActivity(this);
		setContentView(R.layout.activity_forget_pwd);
		accountFocusIcon = findViewById(R.id.forget_account_icon_focused);
		accountIcon = findViewById(R.id.forget_account_icon);
		accountInput = (EditText) findViewById(R.id.forget_account);
		accountInput.setOnFocusChangeListener(new ForgetPwdFocusListener(this));
		codeButton = (Button) findViewById(R.id.forget_get_code);
		codeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (account().length() == 0) {
					ToastUtils.show(ForgetPwdActivity.this, R.string.login_empty);
				} else {
					// The account field is read again on the click, so spaces around it are
					// dropped.
					requestCode(account(), new ForgetPwdSmsCallback(ForgetPwdActivity.this));
				}
			}
		});
		findViewById(R.id.forget_next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (account().length() == 0) {
					ToastUtils.show(ForgetPwdActivity.this, R.string.login_empty);
				} else {
					// The next step does not wait for a code request; the trimmed account goes
					// along as the "account" extra.
					startActivity(new Intent(ForgetPwdActivity.this, ResetPwdActivity.class)
							.putExtra("account", account()));
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		ActivityStack.removeActivity(this);
		super.onDestroy();
	}

	private String account() {
		return accountInput.getText().toString().trim();
	}

	/** Asks the server for a code in the background and reports 0 or -1 on this screen. */
	private void requestCode(final String account, final SmsCodeCallback callback) {
		// Not clickable until the answer comes, so only one request runs at a time.
		codeButton.setClickable(false);
		new Thread() {
			@Override
			public void run() {
				int result;
				try {
					// Any nonzero server answer and any exception both become -1.
					result = ServerApi.sendVerifyCode(account) == 0 ? 0 : -1;
				} catch (Exception e) {
					e.printStackTrace();
					result = -1;
				}
				final int code = result;
				// The button and the callback are touched only on the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						codeButton.setClickable(true);
						callback.onSmsResult(code);
					}
				});
			}
		}.start();
	}

	void startCountdown() {
		((WpkApplication) getApplication()).startVerifyCodeCountdown(codeButton);
	}
}
