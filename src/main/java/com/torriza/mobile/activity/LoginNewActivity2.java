package com.torriza.mobile.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.renren.api.connect.android.view.RenrenAuthListener;
import com.tencent.tauth.IUiListener;
import com.torriza.mobile.callback.UserCallback;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.utils.AppUtils;
import com.weibo.sdk.android.WeiboAuthListener;

import java.util.Map;

/**
 * The login screen that the main screen opens; after a login it goes back to the main screen.
 */
public class LoginNewActivity2 extends LoginNewActivity {

	/** The one-key registration button, unclickable while a registration runs. */
	View oneKeyButton;
	/** The focus icon pairs: the focused and the normal icon. */
	View focusedUserNameIcon;
	View userNameIcon;
	View focusedPasswordIcon;
	View passwordIcon;

	{
		handler = new LoginHandler2(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		oneKeyButton = findViewById(R.id.login_onekey_btn);
		focusedUserNameIcon = accountFocusIcon;
		userNameIcon = accountNormalIcon;
		focusedPasswordIcon = passwordFocusIcon;
		passwordIcon = passwordNormalIcon;
		findViewById(R.id.login_account).setOnFocusChangeListener(new UserNameFocusListener(this));
		findViewById(R.id.login_password).setOnFocusChangeListener(new PasswordFocusListener(this));
	}

	static void dispatchMessage(LoginNewActivity2 activity, Message msg) {
		LoginNewActivity.dispatchMessage(activity, msg);
	}

	static void startThirdPartyLogin(LoginNewActivity2 activity, Map<String, String> info,
			String type) {
		String uid = activity.thirdPartyUid(type);
		registerSource = type;
		new RegisterThread2(activity, type + "_" + uid, uid, String.valueOf(info.get("nickName")),
				AppUtils.getChannel(activity), "").start();
	}

	@Override
	void loginWithThirdParty(Map<String, String> info, String type) {
		startThirdPartyLogin(this, info, type);
	}

	@Override
	void startLogin(String account, String password) {
		new LoginThread2(this, account, password).start();
	}

	@Override
	void onSignedIn() {
		new MainStartRunnable(this).run();
	}

	/** Sends the one-key registration message. */
	void sendOneKeySms(String phoneNumber, String smsText) {
		smsSendManager.send(this, phoneNumber, smsText, new SmsResultListener(this));
	}

	/** Shows the new account a moment, then goes back to the main screen. */
	void onSmsSent() {
		handler.postDelayed(new MainStartRunnable(this), 3000);
	}

	@Override
	UserCallback oneKeyListener() {
		oneKeyButton.setClickable(false);
		return new OneKeyRegisterListener(this);
	}

	@Override
	WeiboAuthListener weiboListener() {
		return new WeiboLoginListener2(this);
	}

	@Override
	IUiListener qqListener() {
		return new TencentLoginListener2(this);
	}

	@Override
	RenrenAuthListener renrenListener() {
		return new RenrenLoginListener(this);
	}

	@Override
	DialogInterface.OnClickListener exitListener() {
		return new ExitDialogListener2(this);
	}

	@Override
	DialogInterface.OnClickListener wirelessSettingsListener() {
		return new WirelessSettingsDialogListener2(this);
	}
}
