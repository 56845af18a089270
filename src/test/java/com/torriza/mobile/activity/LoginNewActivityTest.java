package com.torriza.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.View;

import com.torriza.mobile.AppTestBase;
import com.torriza.mobile.config.AppConfig;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.User;
import com.torriza.mobile.utils.UserUtils;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSmsManager;

public class LoginNewActivityTest extends AppTestBase {

	private LoginNewActivity start() {
		return Robolectric.buildActivity(LoginNewActivity.class).setup().get();
	}

	/**
	 * Types both fields and taps login without waiting; the callers wait for the outcome.
	 */
	static void login(Activity activity, String account, String password) {
		type(activity, R.id.login_account, account);
		type(activity, R.id.login_password, password);
		activity.findViewById(R.id.login_btn).performClick();
	}

	/** Reports the last text message as sent (Activity.RESULT_OK) or failed, and returns it. */
	static ShadowSmsManager.TextSmsParams smsResult(int resultCode) throws Exception {
		// The screen may send the message only after background work, so the test waits for it.
		waitFor(() -> shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams() != null);
		ShadowSmsManager.TextSmsParams sms =
				shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		// Clearing it makes a later call wait for a new message rather than return this one.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		// Firing the sent intent with the code is how the screen learns whether the message went
		// out.
		sms.getSentIntent().send(resultCode);
		return sms;
	}

	@Test
	public void accountLoginOpensTheMainScreen() throws Exception {
		LoginNewActivity activity = start();
		login(activity, "13900000001", "123456");
		assertEquals(MainActivity.class, nextScreen(activity));
		assertTrue(activity.isFinishing());
		User user = UserUtils.getUser(activity);
		assertEquals("100001", user.accountId);
		// The token saved on the device is one the server issued.
		assertTrue(server.state.getAsJsonObject("tokens").has(UserUtils.getToken(activity)));
	}

	@Test
	public void loginRefusesEmptyFieldsUnknownAccountsAndWrongPasswords() throws Exception {
		LoginNewActivity activity = start();
		login(activity, "13900000001", "");
		waitForToast("请输入账号和密码");
		login(activity, "13900000009", "123456");
		waitForToast("账号不存在");
		login(activity, "13900000001", "654321");
		waitForToast("密码错误");
		// None of the three attempts saves a user or opens a screen.
		assertNull(UserUtils.getUser(activity));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void withoutNetworkTheDialogOpensWirelessSettings() throws Exception {
		LoginNewActivity activity = start();
		// A null active network makes the screen see no connection.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		login(activity, "13900000001", "123456");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The settings screen is started for a result, so the for-result queue is the one checked.
		waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS,
				shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
		// The network check comes before any request, so nothing reached the server.
		assertTrue(server.received.isEmpty());
	}

	@Test
	public void backAsksBeforeExitingAndFocusSwapsTheIcons() throws Exception {
		LoginNewActivity activity = start();
		activity.findViewById(R.id.login_account).requestFocus();
		assertEquals(View.VISIBLE, activity.accountFocusIcon.getVisibility());
		assertEquals(View.GONE, activity.accountNormalIcon.getVisibility());
		activity.findViewById(R.id.login_password).requestFocus();
		assertEquals(View.VISIBLE, activity.accountNormalIcon.getVisibility());
		assertEquals(View.VISIBLE, activity.passwordFocusIcon.getVisibility());

		// Back alone does not exit; it asks first.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK));
		assertFalse(activity.isFinishing());
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog())
				.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(activity::isFinishing);
	}

	@Test
	public void oneKeyRegistrationTextsTheAccountThenShowsItAndGoesOn() throws Exception {
		LoginNewActivity activity = start();
		activity.findViewById(R.id.login_onekey_btn).performClick();
		ShadowSmsManager.TextSmsParams sms = smsResult(Activity.RESULT_OK);
		User user = UserUtils.getUser(activity);
		assertEquals(AppConfig.phoneNumber, sms.getDestinationAddress());
		// The text names the new account by its accountId and userAccount, in that order.
		assertEquals("op:onekey;accountid:" + user.accountId + ";useraccount:"
				+ user.userAccount, sms.getText());
		// The server holds the account that the one-key registration created.
		assertTrue(server.state.getAsJsonObject("users").has(user.userAccount));
		waitFor(() -> activity.popupWindow.isShowing());
		assertEquals(user.accountId, activity.accountText.getText().toString());
		// The popup stays for three seconds of looper time, then the main screen opens.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(MainActivity.class, nextScreen(activity));
	}

	@Test
	public void oneKeySmsFailureForgetsTheNewAccount() throws Exception {
		LoginNewActivity activity = start();
		activity.findViewById(R.id.login_onekey_btn).performClick();
		waitFor(() -> shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams() != null);
		// The profile refresh that the registration started has ended before the failure.
		waitFor(() -> ShadowLog.getLogsForTag("task").stream()
				.anyMatch(log -> "aysncuserinfo task end".equals(log.msg)));
		// A reported failure must undo the registration, clearing the saved user and token.
		smsResult(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		waitForToast("短信发送失败");
		assertNull(UserUtils.getUser(activity));
		assertNull(UserUtils.getToken(activity));
	}
}
