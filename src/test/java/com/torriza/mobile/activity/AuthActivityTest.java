package com.torriza.mobile.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;

import com.torriza.mobile.AppTestBase;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.utils.UserUtils;
import com.weibo.sdk.android.Weibo;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AuthActivityTest extends AppTestBase {

	/**
	 * AuthActivity is a fragment, so it is hosted in a bare FragmentActivity.
	 * executePendingTransactions makes its views findable at once.
	 */
	private FragmentActivity host() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new AuthActivity()).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		return host;
	}

	@Test
	public void theTabRegistersLogsInAndSignsInWithWeibo() throws Exception {
		FragmentActivity host = host();
		type(host, R.id.auth_account, "wangwu");
		type(host, R.id.auth_password, "pw123");
		type(host, R.id.auth_nickname, "王五");
		host.findViewById(R.id.auth_regist_btn).performClick();
		assertEquals(MainActivity.class, nextScreen(host));
		assertEquals("王五", server.state.getAsJsonObject("users").getAsJsonObject("wangwu")
				.get("nickName").getAsString());

		// A new host is built each time, because the previous one has already moved on to the main
		// screen.
		host = host();
		type(host, R.id.auth_account, "wangwu");
		type(host, R.id.auth_password, "wrong");
		host.findViewById(R.id.auth_login_btn).performClick();
		waitForToast("密码错误");
		type(host, R.id.auth_password, "pw123");
		host.findViewById(R.id.auth_login_btn).performClick();
		assertEquals(MainActivity.class, nextScreen(host));

		host = host();
		host.findViewById(R.id.auth_weibo_btn).performClick();
		assertEquals(MainActivity.class, nextScreen(host));
		// A Weibo sign-in saves the account as "1_" followed by the Weibo uid.
		assertEquals("1_" + Weibo.STAND_IN_UID, UserUtils.getUser(host).userAccount);
	}
}
