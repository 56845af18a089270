package com.torriza.mobile.activity.base;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.CountDownTimer;
import android.widget.Button;

import com.torriza.message.XmppManager;
import com.torriza.mobile.activity.MainActivity;
import com.torriza.mobile.task.AsyncUserInfoTask;

import net.tsz.afinal.FinalBitmap;

import org.jivesoftware.smack.XMPPConnection;

/**
 * The application: holds the app context, watches the network and runs the verification-code
 * countdown.
 */
public class WpkApplication extends Application {

	/**
	 * Null until the application's onCreate runs.
	 */
	private static Context appContext;
	public static String deviceId;
	public static String deviceChannel;

	/** The button that shows the verification-code countdown, null when none runs. */
	Button countdownButton;
	CountDownTimer countdownTimer;

	private FinalBitmap bitmapUtils;

	public static Context getAppContext() {
		return appContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		// Registered for the whole life of the process and never unregistered.
		registerReceiver(new NetworkChangeReceiver(this), new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/**
	 * The image loader that the screens share.
	 */
	public FinalBitmap getBitmapUtils() {
		// Created on first use, then the same loader is returned to every screen.
		if (bitmapUtils == null) {
			bitmapUtils = FinalBitmap.create(this);
		}
		return bitmapUtils;
	}

	/**
	 * Counts a minute down on the button, which stays unclickable until the end.
	 */
	public void startVerifyCodeCountdown(Button button) {
		// Cancels a running countdown so two timers never drive the buttons at once.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		countdownButton = button;
		// 60 * 1000 = 60000 ms in all, ticking every 1000 ms, so the button counts 60 seconds.
		countdownTimer = new VerifyCodeTimer(this, 60 * 1000, 1000).start();
	}

	/**
	 * Reads the signed-in user's profile from the server again, in the background.
	 */
	public void refreshUser() {
		new AsyncUserInfoTask(this).execute();
	}

	/**
	 * Called off the main thread when a network comes up again.
	 */
	void reconnectIfNeeded() {
		XMPPConnection connection = XmppManager.peekConnection();
		MainActivity main = (MainActivity) ActivityStack.findActivity(MainActivity.class);
		// Logs in again only when a connection exists but is not authenticated, and the main
		// screen is open.
		if (connection != null && !connection.isAuthenticated() && main != null) {
			main.startChatLogin();
		}
	}
}
