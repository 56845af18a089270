package com.torriza.mobile.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.torriza.mobile.activity.base.ContentFragment;
import com.torriza.mobile.config.AppConfig;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.utils.ErrorUtils;
import com.torriza.mobile.utils.NetworkUtils;
import com.torriza.mobile.utils.ToastUtils;
import com.torriza.mobile.utils.UserUtils;
import com.torriza.mobile.weibo.WeiboUtils;
import com.weibo.sdk.android.Weibo;

import java.util.Map;

/**
 * The login and registration page, shown while nobody is logged in.
 */
public class AuthActivity extends ContentFragment {

	/** The third-party source of the account being registered ("" for none). */
	static String registerSource = "";

	/**
	 * Gets -1 when the Weibo sign-in thread fails.
	 */
	Handler handler = new WeakHandler(this);
	Map<String, Object> loginResult;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.auth);
	}

	@Override
	public void onDataReady() {
		findContentView(R.id.auth_login_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String account = text(R.id.auth_account);
				String password = text(R.id.auth_password);
				// Both fields are trimmed, so text of spaces alone counts as empty.
				if (account.length() == 0 || password.length() == 0) {
					ToastUtils.show(getHostActivity(), R.string.login_empty);
				} else if (isOnline()) {
					new LoginTask(AuthActivity.this, account, password).start();
				}
			}
		});
		findContentView(R.id.auth_regist_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String account = text(R.id.auth_account);
				String password = text(R.id.auth_password);
				if (account.length() == 0 || password.length() == 0) {
					ToastUtils.show(getHostActivity(), R.string.login_empty);
				} else if (isOnline()) {
					// Reset, so an earlier Weibo attempt does not mark a plain registration.
					registerSource = "";
					new RegisterTask2(AuthActivity.this, account, password,
							text(R.id.auth_nickname), text(R.id.auth_email),
							text(R.id.auth_phone)).start();
				}
			}
		});
		findContentView(R.id.auth_more_regist).setOnClickListener(new RegistActivityLauncher(this));
		findContentView(R.id.auth_weibo_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Weibo.getInstance(getString(R.string.weibo_app_key),
						getString(R.string.weibo_redirect_url)).authorize(getHostActivity(),
						new WeiboLoginListener3(AuthActivity.this));
			}
		});
		findContentView(R.id.auth_exit_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(getHostActivity()).setMessage(R.string.exit_confirm)
						.setPositiveButton(R.string.confirm, new ExitDialogListener3(AuthActivity.this))
						.setNegativeButton(R.string.cancel, null).show();
			}
		});
	}

	private String text(int id) {
		return ((EditText) findContentView(id)).getText().toString().trim();
	}

	/** With no network, offers the wireless settings instead. */
	private boolean isOnline() {
		if (NetworkUtils.isNetworkAvailable(getHostActivity())) {
			return true;
		}
		new AlertDialog.Builder(getHostActivity()).setMessage(R.string.no_network)
				.setPositiveButton(R.string.network_settings, new WifiSettingsListener(this))
				.setNegativeButton(R.string.cancel, null).show();
		return false;
	}

	FragmentActivity getHostActivity() {
		return getActivity();
	}

	void openActivity(Intent intent) {
		startActivity(intent);
	}

	/** 0: the server answered loginResult; -1: no answer. A login opens the main screen. */
	void handleTaskMessage(Message msg) {
		// Any code but 0 shows the login failure alone.
		if (msg.what != 0) {
			ToastUtils.show(getHostActivity(), R.string.login_fail);
			return;
		}
		// loginResult must hold "errno" as an Integer; the unboxing throws otherwise.
		int errno = (Integer) loginResult.get("errno");
		if (errno != 0) {
			ErrorUtils.showError(getHostActivity(), errno);
			return;
		}
		UserUtils.saveSignIn(getHostActivity(), loginResult);
		// Outside MainActivity, opens it and closes the host. Inside it, refreshes in place and
		// starts the chat login only when not yet logged in.
		if (!(getHostActivity() instanceof MainActivity)) {
			startActivity(new Intent(getHostActivity(), MainActivity.class));
			getHostActivity().finish();
		} else {
			MainActivity main = (MainActivity) getHostActivity();
			main.refreshUserInfo();
			if (!AppConfig.loginFlag) {
				main.startChatLogin();
			}
		}
	}

	/** Reads the Weibo account that the token belongs to, then signs in with it. */
	void weiboLogin(String token) {
		// Network calls run off the UI thread; any failure reaches the handler as -1.
		new Thread() {
			@Override
			public void run() {
				try {
					String uid = WeiboUtils.fetchUid(getHostActivity());
					Map<String, String> info = WeiboUtils.fetchUserInfo(getHostActivity(), uid);
					// The account is "<source>_<uid>" with the uid as password, e.g. uid 12345
					// gives "1_12345".
					registerSource = LoginNewActivity.SOURCE_WEIBO;
					new RegisterTask2(AuthActivity.this, registerSource + "_" + uid, uid,
							String.valueOf(info.get("nickName")), "", "").start();
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(-1);
				}
			}
		}.start();
	}
}
