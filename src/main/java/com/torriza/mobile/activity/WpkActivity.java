package com.torriza.mobile.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.torriza.mobile.activity.base.WpkApplication;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.recharge.sms.SMSSendManager;
import com.torriza.mobile.recharge.sms.SmsCodeCallback;
import com.torriza.mobile.task.RegisterOneKeyTask;
import com.torriza.mobile.utils.DeviceInfo;
import com.torriza.mobile.utils.MediaUtils;
import com.torriza.mobile.utils.PrefsUtil;
import com.torriza.mobile.utils.SimOperatorUtil;
import com.torriza.mobile.utils.ToastUtils;
import com.torriza.mobile.utils.UserUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * The splash screen: checks the version, offers or forces an update, then enters the app.
 */
public class WpkActivity extends Activity {

	/** How long the splash shows in all, the version check included. */
	static final long SPLASH_MILLIS = 2000;
	/** The guide flag of the tips screen. */
	static final String TIPS_GUIDE = "tips";

	/**
	 * Filled by VersionMapTask. The keys read are errno, versionCode, flag, versionUrl and
	 * version_msg.
	 */
	Map<String, Object> versionMap = new HashMap<String, Object>();
	/**
	 * Subtracted from SPLASH_MILLIS so the whole splash lasts about two seconds. A 700 ms check
	 * leaves a 1300 ms wait; a 2500 ms check leaves none.
	 */
	long versionCheckTime;
	/** 1 is a forced update. */
	int updateMode;
	boolean updateConfirmed;
	/** What the download thread fetches: the new version's file. */
	String updateFile;
	WpkApplication userStore;
	/** Told the result of the one-key registration message; only logs once the splash is left. */
	SmsCodeCallback smsCallback = new WpkSmsCallback(this, this);
	private SMSSendManager smsSendManager = new SMSSendManager();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wpk);
		userStore = (WpkApplication) getApplication();
		new VersionMapTask(this).execute();
	}

	/**
	 * Runs once the version check finishes. The first-run registration starts before any update
	 * dialog, so it happens whether or not an update is offered.
	 */
	void onVersionChecked() {
		registerOnFirstRun();
		Object versionCode = versionMap.get("versionCode");
		// An update is offered only when errno is 0 and versionCode is an Integer above the
		// installed version. A missing key or another type goes straight on to the app.
		if (Integer.valueOf(0).equals(versionMap.get("errno")) && versionCode instanceof Integer
				&& (Integer) versionCode > DeviceInfo.getVersionCode(this)) {
			updateMode = (Integer) versionMap.get("flag");
			updateFile = (String) versionMap.get("versionUrl");
			// Not cancelable, so Back cannot skip the choice. In a forced update (flag 1) the
			// second button reads "exit"; otherwise it reads "later". Both buttons use the same
			// listener.
			new AlertDialog.Builder(this).setTitle(R.string.update_title)
					.setMessage((String) versionMap.get("version_msg"))
					.setCancelable(false)
					.setPositiveButton(R.string.update_now, new WpkPositiveClickListener(this))
					.setNegativeButton(updateMode == 1 ? R.string.exit : R.string.update_later,
							new WpkExitClickListener(this)).show();
		} else {
			waitForSplash();
		}
	}

	void onVersionCheckFailed() {
		waitForSplash();
	}

	/**
	 * On the first run of a device with a SIM and no account, registers an account with one key
	 * (the message goes to the number the version check gave).
	 */
	private void registerOnFirstRun() {
		// Only when the tips were never shown, no user is stored, and the SIM operator is not "0".
		if (!PrefsUtil.isGuideShown(this, TIPS_GUIDE) && UserUtils.getUser(this) == null
				&& !"0".equals(SimOperatorUtil.getSimOperator(this))) {
			new RegisterOneKeyTask().start(DeviceInfo.getDeviceId(this),
					new WpkOneKeyCallback(this));
		}
	}

	void sendSms(String phone, String text, Activity activity, SmsCodeCallback callback) {
		smsSendManager.send(activity, phone, text, callback);
	}

	/** Tells the user the account that was registered. */
	void onSmsSent() {
		ToastUtils.showText(this, getString(R.string.onekey_registered,
				UserUtils.getUser(this).accountId));
	}

	private void waitForSplash() {
		// The delay is clamped at 0 because Timer.schedule throws on a negative delay.
		new Timer().schedule(new WpkTimerTask(this),
				Math.max(0, SPLASH_MILLIS - versionCheckTime));
	}

	void startUpdate() {
		Toast.makeText(this, R.string.update_downloading, Toast.LENGTH_SHORT).show();
		new AssetCopyThread(this).start();
	}

	/**
	 * Downloads the file at the address into the folder, then reports success.
	 */
	void downloadUpdate(String url, String dir) throws IOException {
		// Runs on the download thread. updateFile now holds the local path the installer opens. A
		// failure leaves as an IOException and does not report -1 from here.
		updateFile = MediaUtils.download(url, dir).getPath();
		onDownloadResult(0);
	}

	/**
	 * 0 opens the installer with the new version; -1 reports the failure and goes on as the
	 * exit button would.
	 */
	void onDownloadResult(final int result) {
		// Called from the download thread; toasts and starting activities need the main thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (result == 0) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(new File(updateFile)),
							"application/vnd.android.package-archive");
					startActivity(intent);
					// Finishes so the splash does not stay under the installer.
					finish();
				} else {
					Toast.makeText(WpkActivity.this, R.string.update_fail,
							Toast.LENGTH_LONG).show();
					// Called directly, not from a dialog, so there is no dialog and the button is
					// 0.
					new WpkExitClickListener(WpkActivity.this).onClick(null, 0);
				}
			}
		});
	}

	/**
	 * First run of this version: the tips; later runs: the login screen.
	 */
	void enterApp() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The timer can fire after the splash was already left. This check keeps the next
				// screen from being started then.
				if (isFinishing()) {
					return;
				}
				// From here on, a late SMS result only logs and does not touch this finishing
				// screen.
				smsCallback = new WpkSmsLogCallback(WpkActivity.this);
				boolean tipsShown = PrefsUtil.isGuideShown(WpkActivity.this, TIPS_GUIDE);
				startActivity(new Intent(WpkActivity.this,
						tipsShown ? LoginNewActivity.class : TipsActivity.class));
				finish();
			}
		});
	}
}
