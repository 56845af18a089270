package com.torriza.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.torriza.mobile.AppTestBase;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.utils.UserUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RegistActivityTest extends AppTestBase {

	private static void register(Activity activity, String account, String password,
			String confirm) {
		type(activity, R.id.regist_account, account);
		type(activity, R.id.regist_password, password);
		type(activity, R.id.regist_confirm, confirm);
		activity.findViewById(R.id.regist_btn).performClick();
	}

	@Test
	public void aNewAccountIsRegisteredAndLoggedIn() throws Exception {
		RegistActivity activity = Robolectric.buildActivity(RegistActivity.class).setup().get();
		register(activity, "lisi", "secret", "secret");
		assertEquals(MainActivity.class, nextScreen(activity));
		assertEquals("lisi", UserUtils.getUser(activity).userAccount);
		assertEquals("secret", server.state.getAsJsonObject("users").getAsJsonObject("lisi")
				.get("password").getAsString());
		assertEquals("login", server.received.get(1).get("op"));
	}

	@Test
	public void aTakenNameOrMismatchedPasswordsAreRefusedAndRetryWorks() throws Exception {
		RegistActivity activity = Robolectric.buildActivity(RegistActivity.class).setup().get();
		register(activity, "lisi", "secret", "secreT");
		waitForToast("两次输入的密码不一致");
		register(activity, "13900000001", "secret", "secret");
		waitForToast("用户名已存在");
		waitFor(() -> !activity.registering);
		assertNull(UserUtils.getUser(activity));
		register(activity, "lisi", "secret", "secret");
		assertEquals(MainActivity.class, nextScreen(activity));
		assertTrue(activity.isFinishing());
	}
}
