package com.torriza.mobile.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renren.api.connect.android.Renren;
import com.renren.api.connect.android.view.RenrenAuthListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.torriza.mobile.activity.base.WpkApplication;
import com.torriza.mobile.callback.UserCallback;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.recharge.sms.SMSSendManager;
import com.torriza.mobile.task.RegisterOneKeyTask;
import com.torriza.mobile.tencent.TencentUserInfo;
import com.torriza.mobile.utils.AppUtils;
import com.torriza.mobile.utils.DeviceInfo;
import com.torriza.mobile.utils.ErrorUtils;
import com.torriza.mobile.utils.NetworkUtils;
import com.torriza.mobile.utils.ToastUtils;
import com.torriza.mobile.utils.UserUtils;
import com.torriza.mobile.weibo.WeiboUtils;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The login screen: account login, registration, one-key registration and third-party sign-in.
 */
public class LoginNewActivity extends Activity {

	/**
	 * Third-party sources. Each one prefixes that party's account names, e.g. "2_<id>" for QQ.
	 */
	static final String SOURCE_WEIBO = "1";
	static final String SOURCE_QQ = "2";
	static final String SOURCE_RENREN = "3";
	/** The third-party source of the account being registered ("" for none). */
	static String registerSource = "";
	static Oauth2AccessToken weiboToken;

	View accountNormalIcon;
	View accountFocusIcon;
	View passwordNormalIcon;
	View passwordFocusIcon;
	TextView accountText;
	View popupView;
	PopupWindow popupWindow;
	/**
	 * Gets the codes that dispatchMessage reads; its messages and callbacks are dropped in
	 * onDestroy.
	 */
	Handler handler = new LoginHandler(this);
	Map<String, Object> loginResult;
	WpkApplication userStore;
	Renren renren;
	String renrenUid;
	Tencent tencent;
	TencentUserInfo tencentUserInfo;
	private String weiboUid;

	private EditText accountInput;
	private EditText passwordInput;
	ProgressDialog progressDialog;
	SMSSendManager smsSendManager = new SMSSendManager();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_new);
		userStore = (WpkApplication) getApplication();
		accountNormalIcon = findViewById(R.id.login_account_icon);
		accountFocusIcon = findViewById(R.id.login_account_icon_focused);
		passwordNormalIcon = findViewById(R.id.login_password_icon);
		passwordFocusIcon = findViewById(R.id.login_password_icon_focused);
		accountInput = (EditText) findViewById(R.id.login_account);
		passwordInput = (EditText) findViewById(R.id.login_password);
		accountInput.setOnFocusChangeListener(new AccountFocusListener(this));
		passwordInput.setOnFocusChangeListener(new PasswordFocusListener2(this));
		popupView = View.inflate(this, R.layout.login_popupwindow, null);
		accountText = (TextView) popupView.findViewById(R.id.phone_number_pop);
		popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
		findViewById(R.id.login_regist_btn).setOnClickListener(new RegistLauncher(this));
		findViewById(R.id.login_onekey_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isOnline()) {
					showProgress();
					new RegisterOneKeyTask().start(DeviceInfo.getDeviceId(LoginNewActivity.this),
							oneKeyListener());
				}
			}
		});
		findViewById(R.id.login_weibo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Weibo.getInstance(getString(R.string.weibo_app_key),
						getString(R.string.weibo_redirect_url)).authorize(LoginNewActivity.this,
						weiboListener());
			}
		});
		findViewById(R.id.login_qq).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tencent = Tencent.createInstance(getString(R.string.qq_app_id),
						getApplicationContext());
				tencent.login(LoginNewActivity.this, "get_simple_userinfo", qqListener());
			}
		});
		findViewById(R.id.login_renren).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				renren = new Renren(getString(R.string.renren_api_key),
						getString(R.string.renren_secret), getString(R.string.renren_app_id),
						LoginNewActivity.this);
				renren.authorize(LoginNewActivity.this, new String[] { "read_user_album" },
						renrenListener());
			}
		});
		findViewById(R.id.login_forget_pwd).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginNewActivity.this, ForgetPwdActivity.class));
			}
		});
	}

	@Override
	protected void onDestroy() {
		smsSendManager.release();
		// Also drops the delayed launch from onSmsRegisterSuccess, so it never runs after this
		// screen closes.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this).setMessage(R.string.exit_confirm)
					.setPositiveButton(R.string.confirm, exitListener())
					.setNegativeButton(R.string.cancel, null).show();
			// Back is used up here; the screen closes only through the exit dialog.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** With no network, offers the wireless settings instead. */
	boolean isOnline() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			return true;
		}
		new AlertDialog.Builder(this).setMessage(R.string.no_network)
				.setPositiveButton(R.string.network_settings, wirelessSettingsListener())
				.setNegativeButton(R.string.cancel, null).show();
		return false;
	}

	private void login() {
		String account = accountInput.getText().toString().trim();
		// Unlike the account, the password is not trimmed, so its spaces count.
		String password = passwordInput.getText().toString();
		if (account.length() == 0 || password.length() == 0) {
			ToastUtils.show(this, R.string.login_empty);
			return;
		}
		if (isOnline()) {
			showProgress();
			startLogin(account, password);
		}
	}

	void showProgress() {
		progressDialog = ProgressDialog.show(this, getString(R.string.register_pd_title),
				getString(R.string.register_please_wait));
	}

	void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 0: the server answered loginResult (a login or a registration); -1: no answer; 100: the
	 * QQ account's profile came; 101: it did not.
	 */
	static void dispatchMessage(LoginNewActivity activity, Message msg) {
		// The dialog is dismissed for every message, unknown codes too.
		activity.dismissProgress();
		if (msg.what == 0) {
			// loginResult must hold "errno" as an Integer; the unboxing throws otherwise.
			int errno = (Integer) activity.loginResult.get("errno");
			if (errno != 0) {
				ErrorUtils.showError(activity, errno);
				return;
			}
			UserUtils.saveSignIn(activity, activity.loginResult);
			activity.onSignedIn();
		} else if (msg.what == -1) {
			ToastUtils.show(activity, R.string.login_fail);
		} else if (msg.what == 100) {
			Map<String, String> info = new HashMap<String, String>();
			// The QQ profile keys are renamed to the ones loginWithThirdParty reads; only nickName
			// is used there.
			info.put("nickName", activity.tencentUserInfo.userInfo.get("nickname"));
			info.put("portraitUrl", activity.tencentUserInfo.userInfo.get("icon_50"));
			activity.loginWithThirdParty(info, SOURCE_QQ);
		} else if (msg.what == 101) {
			ToastUtils.show(activity, R.string.authorization_fail);
		}
	}

	/** Reads the Weibo account that the token belongs to, then signs in with it. */
	void onWeiboToken(String token) {
		showProgress();
		new Thread() {
			@Override
			public void run() {
				try {
					// Stored before loginWithThirdParty, which reads it back through
					// thirdPartyUid.
					weiboUid = WeiboUtils.fetchUid(LoginNewActivity.this);
					loginWithThirdParty(WeiboUtils.fetchUserInfo(LoginNewActivity.this, weiboUid),
							SOURCE_WEIBO);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(-1);
				}
			}
		}.start();
	}

	/**
	 * Signs in with the third-party account (its id and the profile read from the third party),
	 * registering it on its first sign-in.
	 */
	void loginWithThirdParty(Map<String, String> info, String type) {
		// The account is "<type>_<uid>" with the uid as password, e.g. QQ with id "abc" gives
		// "2_abc".
		String uid = thirdPartyUid(type);
		registerSource = type;
		new RegisterThread(this, type + "_" + uid, uid, String.valueOf(info.get("nickName")),
				AppUtils.getChannel(this), "").start();
	}

	/** The account's id at the third party. */
	String thirdPartyUid(String type) {
		// Any type other than Renren or QQ counts as Weibo. For QQ, the access token serves as the
		// id.
		return SOURCE_RENREN.equals(type) ? renrenUid
				: SOURCE_QQ.equals(type) ? tencentUserInfo.getAccessToken() : weiboUid;
	}

	void startLogin(String account, String password) {
		new LoginThread(this, account, password).start();
	}

	void onSignedIn() {
		// Runs at once on the calling thread rather than being posted.
		new LaunchMainRunnable(this).run();
	}

	UserCallback oneKeyListener() {
		return new OneKeyRegisterListener2(this);
	}

	WeiboAuthListener weiboListener() {
		return new WeiboLoginListener(this);
	}

	IUiListener qqListener() {
		return new TencentLoginListener(this);
	}

	RenrenAuthListener renrenListener() {
		return new LoginNewOpenListener(this);
	}

	DialogInterface.OnClickListener exitListener() {
		return new ExitDialogListener(this);
	}

	DialogInterface.OnClickListener wirelessSettingsListener() {
		return new WirelessSettingsDialogListener(this);
	}

	/** Sends the one-key registration message. */
	void completeLogin(String phoneNumber, String smsText) {
		smsSendManager.send(this, phoneNumber, smsText, new SmsCodeListener(this));
	}

	/** Shows the new account a moment, then goes on into the app. */
	void onSmsRegisterSuccess() {
		// A 3000 ms delay; onDestroy drops it if the screen closes first.
		handler.postDelayed(new LaunchMainRunnable(this), 3000);
	}

	/** The main screen is open under this one: go back to it. */
	void returnToMain() {
		finish();
	}
}
