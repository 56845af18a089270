package com.torriza.mobile.activity.user.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.tencent.tauth.Tencent;
import com.torriza.mobile.activity.LoginNewActivity;
import com.torriza.mobile.activity.base.ContentFragment;
import com.torriza.mobile.database.PropDao;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.utils.DeviceInfo;
import com.torriza.mobile.utils.MediaUtils;
import com.torriza.mobile.utils.ToastUtils;
import com.torriza.mobile.utils.UserUtils;
import com.torriza.mobile.utils.api.VersionApi;
import com.weibo.sdk.android.sso.SsoHandler;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * The settings page (a page of the main screen): the account's password, levels, about and
 * agreement pages, Weibo and QQ binding, the check for a new version and logout.
 */
public class UserSettingActivity extends ContentFragment {

	/** What the handler is sent: a version check's answer, or the download's end. */
	private static final int VERSION_CHECKED = 1;
	/**
	 * Must stay apart from 0 and -1, which handleMessage reads as the download's end.
	 */
	private static final int VERSION_CHECK_FAILED = 2;

	String downloadUrl;
	ImageView qqBindImage;
	ImageView weiboBindImage;
	SsoHandler ssoHandler;
	Tencent tencent;
	private String downloadedFile;
	/**
	 * The check thread and the download send here, and handleMessage runs on this handler's
	 * thread.
	 */
	private final Handler handler = new SettingsHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.user_setting);
	}

	@Override
	public void onContentReady() {
		weiboBindImage = (ImageView) findContentView(R.id.setting_weibo_bind);
		qqBindImage = (ImageView) findContentView(R.id.setting_qq_bind);
	}

	@Override
	public void onDataReady() {
		// A stored token shows as bound and no token as not bound; both are read each time the
		// data is ready.
		weiboBindImage.setImageResource(UserUtils.getWeiboToken(getActivity()) == null
				? R.drawable.binding_no : R.drawable.binding_ok);
		qqBindImage.setImageResource(UserUtils.getTencentToken(getActivity()) == null
				? R.drawable.binding_no : R.drawable.binding_ok);
		findContentView(R.id.setting_nav_btn).setOnClickListener(new MainNavClickListener(this));
		findContentView(R.id.setting_password).setOnClickListener(
				new PasswordClickListener(this));
		findContentView(R.id.setting_level).setOnClickListener(new LevelClickListener(this));
		findContentView(R.id.setting_about).setOnClickListener(new AboutClickListener(this));
		findContentView(R.id.setting_agreement).setOnClickListener(
				new AgreementClickListener(this));
		findContentView(R.id.setting_weibo).setOnClickListener(new WeiboBindClickListener(this));
		findContentView(R.id.setting_qq).setOnClickListener(new QqBindClickListener(this));
		findContentView(R.id.setting_refresh).setOnClickListener(new RefreshClickListener(this));
		findContentView(R.id.setting_logout).setOnClickListener(new LogoutClickListener(this));
	}

	/** Signs in to QQ to bind the account to it. */
	void bindQq() {
		// A new Tencent instance for each bind; the field keeps it while the sign-in runs.
		tencent = Tencent.createInstance(getString(R.string.qq_app_id), getActivity());
		tencent.login(getActivity(), "all", new QqAuthListener(this));
	}

	/**
	 * Forgets the signed-in user, the token and the props, and goes to the login screen.
	 */
	void logout() {
		// User, token, login state and stored props are all cleared before the login screen opens.
		UserUtils.clearUser(getActivity());
		UserUtils.clearToken(getActivity());
		UserUtils.clearLoginState(getActivity());
		new PropDao(getActivity()).clearAll();
		Intent intent = new Intent(getActivity(), LoginNewActivity.class);
		// CLEAR_TOP removes the activities above an existing login screen; this host activity is
		// finished as well.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		getActivity().finish();
	}

	/** Asks the server for the newest version; a newer one is offered for download. */
	void refresh() {
		// Read on the main thread, before the background thread starts.
		final String deviceId = DeviceInfo.getDeviceId(getActivity());
		new Thread() {
			@Override
			public void run() {
				try {
					// The answer map reaches the handler as msg.obj; any exception is sent as
					// VERSION_CHECK_FAILED.
					handler.obtainMessage(VERSION_CHECKED, VersionApi.checkVersion(deviceId))
							.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(VERSION_CHECK_FAILED);
				}
			}
		}.start();
	}

	/** Reports how the download ended (0 done, -1 failed) to the page. */
	void sendStatus(int status) {
		handler.sendEmptyMessage(status);
	}

	/** Saves the file at the address into the folder (on FileDirThread), then reports 0. */
	void downloadFile(String url, String dirPath) throws IOException {
		// The path is kept for message 0, which opens it; a failed download throws to the caller
		// before any status is sent.
		downloadedFile = MediaUtils.download(url, dirPath).getPath();
		sendStatus(0);
	}

	void handleMessage(Message msg) {
		// Messages can arrive after the page is detached; they are dropped then.
		if (getActivity() == null) {
			return;
		}
		switch (msg.what) {
		case VERSION_CHECKED:
			Map<String, Object> version = (Map<String, Object>) msg.obj;
			Object versionCode = version.get("versionCode");
			// A missing or non-Integer versionCode never counts as newer. Example: 12 from the
			// server against 11 installed offers the update.
			if (versionCode instanceof Integer
					&& (Integer) versionCode > DeviceInfo.getVersionCode(getActivity())) {
				downloadUrl = (String) version.get("versionUrl");
				new AlertDialog.Builder(getActivity()).setTitle(R.string.update_title)
						.setMessage((String) version.get("version_msg"))
						.setPositiveButton(R.string.update_now, new UpdateClickListener(this))
						.setNegativeButton(R.string.update_later, new DismissDialogListener(this))
						.show();
			} else if (version.get("version_msg") != null) {
				ToastUtils.showText(getActivity(), (String) version.get("version_msg"));
			} else {
				ToastUtils.show(getActivity(), R.string.getdata_fail);
			}
			break;
		case VERSION_CHECK_FAILED:
			ToastUtils.show(getActivity(), R.string.getdata_fail);
			break;
		// Sent by downloadFile only after downloadedFile is set.
		case 0:
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The package-archive type hands the file to the system's package installer.
			intent.setDataAndType(Uri.fromFile(new File(downloadedFile)),
					"application/vnd.android.package-archive");
			startActivity(intent);
			break;
		case -1:
			ToastUtils.show(getActivity(), R.string.update_fail);
			break;
		}
	}
}
