package com.torriza.mobile.activity;

import static com.torriza.mobile.activity.LoginNewActivityTest.login;
import static com.torriza.mobile.activity.LoginNewActivityTest.smsResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.torriza.mobile.AppTestBase;
import com.torriza.mobile.config.AppConfig;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.User;
import com.torriza.mobile.utils.UserUtils;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginNewActivity2Test extends AppTestBase {

	/** The login screen as the main screen opens it. */
	private LoginNewActivity2 openFromMain() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.showLogin();
		// Building the screen with the main screen's own intent keeps whatever extras it added.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginNewActivity2.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(LoginNewActivity2.class, next).setup().get();
	}

	@Test
	public void theMainScreensLoginGoesBackToIt() throws Exception {
		LoginNewActivity2 activity = openFromMain();
		login(activity, "13900000001", "654321");
		waitForToast("密码错误");
		login(activity, "13900000001", "123456");
		// Opened from the main screen, a login only finishes and returns, and does not start
		// MainActivity.
		waitFor(activity::isFinishing);
		assertEquals("100001", UserUtils.getUser(activity).accountId);
	}

	@Test
	public void itsOneKeyRegistrationTextsTheServiceNumber() throws Exception {
		LoginNewActivity2 activity = openFromMain();
		activity.findViewById(R.id.login_onekey_btn).performClick();
		assertEquals(AppConfig.phoneNumber,
				smsResult(Activity.RESULT_OK).getDestinationAddress());
		User user = UserUtils.getUser(activity);
		// The new account's id shows in the account field before the screen moves on.
		waitFor(() -> user.accountId.equals(activity.accountText.getText().toString()));
		// Three seconds of looper time run the delay before the screen finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(activity.isFinishing());
	}
}
