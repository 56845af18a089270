package com.torriza.mobile.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torriza.mobile.activity.base.WpkApplication;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.recharge.sms.SMSSendManager;
import com.torriza.mobile.task.RegisterOneKeyTask;
import com.torriza.mobile.utils.DeviceInfo;
import com.torriza.mobile.utils.ErrorUtils;
import com.torriza.mobile.utils.ToastUtils;
import com.torriza.mobile.utils.UserUtils;

import java.util.Map;

/**
 * Registration with an account name and password, or with one key.
 */
public class RegistActivity extends Activity {

	String account;
	String password;
	boolean registering;
	TextView accountText;
	View popupView;
	PopupWindow popupWindow;
	View accountIcon;
	View accountFocusIcon;
	View passwordIcon;
	View passwordFocusIcon;
	View confirmIcon;
	View confirmFocusIcon;
	Handler handler = new RegistActivityHandler(this);
	Map<String, Object> registResult;
	WpkApplication userStore;

	private EditText accountInput;
	private EditText passwordInput;
	private EditText confirmInput;
	private ProgressDialog progressDialog;
	private SMSSendManager smsSendManager = new SMSSendManager();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		userStore = (WpkApplication) getApplication();
		accountIcon = findViewById(R.id.regist_account_icon);
		accountFocusIcon = findViewById(R.id.regist_account_icon_focused);
		passwordIcon = findViewById(R.id.regist_password_icon);
		passwordFocusIcon = findViewById(R.id.regist_password_icon_focused);
		confirmIcon = findViewById(R.id.regist_confirm_icon);
		confirmFocusIcon = findViewById(R.id.regist_confirm_icon_focused);
		accountInput = (EditText) findViewById(R.id.regist_account);
		passwordInput = (EditText) findViewById(R.id.regist_password);
		confirmInput = (EditText) findViewById(R.id.regist_confirm);
		accountInput.setOnFocusChangeListener(new RegistFocusListenerOne(this));
		passwordInput.setOnFocusChangeListener(new RegistFocusListenerTwo(this));
		confirmInput.setOnFocusChangeListener(new RegistFocusListenerThree(this));
		popupView = View.inflate(this, R.layout.login_popupwindow, null);
		accountText = (TextView) popupView.findViewById(R.id.phone_number_pop);
		popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		findViewById(R.id.regist_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				register();
			}
		});
		findViewById(R.id.regist_onekey_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showProgress();
				new RegisterOneKeyTask().start(DeviceInfo.getDeviceId(RegistActivity.this),
						new RegisterOneKeyCallback(RegistActivity.this));
			}
		});
	}

	@Override
	protected void onDestroy() {
		smsSendManager.release();
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void register() {
		if (registering) {
			return;
		}
		account = accountInput.getText().toString().trim();
		password = passwordInput.getText().toString();
		if (account.length() == 0 || password.length() == 0) {
			ToastUtils.show(this, R.string.login_empty);
		} else if (!password.equals(confirmInput.getText().toString())) {
			ToastUtils.show(this, R.string.regist_password_mismatch);
		} else {
			registering = true;
			new RegisterTask(this).execute();
		}
	}

	private void showProgress() {
		progressDialog = ProgressDialog.show(this, getString(R.string.register_pd_title),
				getString(R.string.register_please_wait));
	}

	void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/** Logs in to the account just registered. */
	void login(String account, String password) {
		showProgress();
		new RegisterThread3(this, account, password).start();
	}

	/** 0: the login answered registResult; -1: no answer. */
	void onHandlerMessage(Message msg) {
		dismissProgress();
		registering = false;
		if (msg.what != 0) {
			ToastUtils.show(this, R.string.login_fail);
			return;
		}
		int errno = (Integer) registResult.get("errno");
		if (errno != 0) {
			ErrorUtils.showError(this, errno);
			return;
		}
		UserUtils.saveSignIn(this, registResult);
		new RegistFinishRunnable(this).run();
	}

	/** Sends the one-key registration message. */
	void sendSms(String phone, String text) {
		smsSendManager.send(this, phone, text, new RegisterSmsCallback(this));
	}

	/** Shows the new account a moment, then goes on into the app. */
	void startWaiting() {
		handler.postDelayed(new RegistFinishRunnable(this), 3000);
	}

	void finishRegist() {
		finish();
	}
}
