package com.torriza.message.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.torriza.message.ChatTestBase;
import com.torriza.message.service.IMContactService;
import com.torriza.mobile.kk.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RegistActivityTest extends ChatTestBase {

	/**
	 * Only the start of the latest toast is matched, so a failure toast can carry any detail after
	 * its prefix.
	 */
	private static void waitForToastStarting(String text) throws InterruptedException {
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null
				&& ShadowToast.getTextOfLatestToast().startsWith(text));
	}

	@Test
	public void aNewChatAccountIsRegisteredAndThenLogsIn() throws Exception {
		String name = unique("new");
		RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		type(regist, R.id.im_account, name);
		type(regist, R.id.im_password, "secret");
		regist.findViewById(R.id.im_regist_btn).performClick();
		waitForToast("注册成功");
		// The registration hands over to the login screen. The test builds that screen itself
		// below, because Robolectric only records the start.
		assertEquals(LoginActivity.class, nextScreen(regist));
		assertTrue(regist.isFinishing());

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.im_account, name);
		type(login, R.id.im_password, "secret");
		login.findViewById(R.id.im_login_btn).performClick();
		assertEquals(ContacterActivity.class, nextScreen(login));
	}

	@Test
	public void aTakenNameOrAWrongPasswordIsRefused() throws Exception {
		String name = unique("taken");
		// The account exists before the screen asks for it, so the registration must be refused.
		createChatAccount(name);
		RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		type(regist, R.id.im_account, name);
		type(regist, R.id.im_password, "secret");
		regist.findViewById(R.id.im_regist_btn).performClick();
		waitForToastStarting("注册失败");
		assertNull(shadowOf(regist).getNextStartedActivity());

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.im_account, name);
		type(login, R.id.im_password, "wrong");
		login.findViewById(R.id.im_login_btn).performClick();
		waitForToastStarting("登录失败");
		assertNull(shadowOf(login).getNextStartedActivity());
		// A refused login must not start the contact service.
		assertNull(startedService(IMContactService.class));
	}
}
