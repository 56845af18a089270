package com.torriza.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.torriza.message.ChatTestBase;
import com.torriza.message.XmppManager;
import com.torriza.mobile.config.AppConfig;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.utils.UserUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RegistActivityTest extends ChatTestBase {

	/**
	 * Fills account, password and confirmation in that order, then presses register.
	 */
	private static void register(Activity activity, String account, String password,
			String confirm) {
		type(activity, R.id.regist_account, account);
		type(activity, R.id.regist_password, password);
		type(activity, R.id.regist_confirm, confirm);
		activity.findViewById(R.id.regist_btn).performClick();
	}

	@Test
	public void aNewAccountIsRegisteredLoggedInAndItsChatLogsIn() throws Exception {
		String name = unique("lisi");
		RegistActivity activity = Robolectric.buildActivity(RegistActivity.class).setup().get();
		register(activity, name, "secret", "secret");
		assertEquals(MainActivity.class, nextScreen(activity));
		assertEquals(name, UserUtils.getUser(activity).userAccount);
		assertEquals("secret", server.state.getAsJsonObject("users").getAsJsonObject(name)
				.get("password").getAsString());
		// The second request after registering is a login, so registration signs the user in.
		assertEquals("login", server.received.get(1).get("op"));
		Robolectric.buildActivity(MainActivity.class).setup();
		// Starting MainActivity starts the chat login. loginFlag turns true once it completes.
		waitFor(() -> AppConfig.loginFlag);
		assertTrue(XmppManager.getConnection().isAuthenticated());
	}

	@Test
	public void aTakenNameOrMismatchedPasswordsAreRefusedAndRetryWorks() throws Exception {
		RegistActivity activity = Robolectric.buildActivity(RegistActivity.class).setup().get();
		// The passwords differ only in case, so the comparison is case sensitive.
		register(activity, "lisi", "secret", "secreT");
		waitForToast("两次输入的密码不一致");
		// This account already exists in the server state, so the name is taken.
		register(activity, "13900000001", "secret", "secret");
		waitForToast("用户名已存在");
		// The retry waits until the refused request is no longer marked in flight.
		waitFor(() -> !activity.registering);
		assertNull(UserUtils.getUser(activity));
		register(activity, "lisi", "secret", "secret");
		assertEquals(MainActivity.class, nextScreen(activity));
		assertTrue(activity.isFinishing());
	}
}
