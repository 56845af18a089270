package com.torriza.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.renren.api.connect.android.Renren;
import com.tencent.tauth.Tencent;
import com.torriza.mobile.AppTestBase;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.utils.UserUtils;
import com.weibo.sdk.android.Weibo;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ThirdPartyLoginTest extends AppTestBase {

	/** Signs in with the button's third party and returns the account the server made. */
	private JsonObject signIn(int button, String account) throws Exception {
		// The account is the provider's prefix joined to its user id.
		LoginNewActivity activity = Robolectric.buildActivity(LoginNewActivity.class).setup()
				.get();
		activity.findViewById(button).performClick();
		assertEquals(MainActivity.class, nextScreen(activity));
		assertEquals(account, UserUtils.getUser(activity).userAccount);
		return server.state.getAsJsonObject("users").getAsJsonObject(account);
	}

	@Test
	public void eachThirdPartyAccountSignsInWithItsProfile() throws Exception {
		// Each provider gets its own prefix: 1_ for Weibo, 2_ for QQ, 3_ for Renren.
		assertEquals(Weibo.STAND_IN_SCREEN_NAME,
				signIn(R.id.login_weibo, "1_" + Weibo.STAND_IN_UID).get("nickName").getAsString());
		assertEquals(Tencent.STAND_IN_NICKNAME,
				signIn(R.id.login_qq, "2_" + Tencent.STAND_IN_OPENID).get("nickName").getAsString());
		assertEquals(Renren.STAND_IN_NAME,
				signIn(R.id.login_renren, "3_" + Renren.STAND_IN_UID).get("nickName").getAsString());
		// A second sign-in finds the same account.
		signIn(R.id.login_weibo, "1_" + Weibo.STAND_IN_UID);
		// Repeating a sign-in must not create an account. A duplicate would move nextId past 5.
		assertEquals(5, server.state.get("nextId").getAsInt());
	}

	@Test
	public void aFailedWeiboAuthorizationIsReported() throws Exception {
		LoginNewActivity activity = Robolectric.buildActivity(LoginNewActivity.class).setup()
				.get();
		// Set before the click, so this authorization attempt fails.
		Weibo.setNextSignIn(Weibo.SignIn.FAIL);
		activity.findViewById(R.id.login_weibo).performClick();
		waitForToast("授权失败");
		// A failed authorization stores no user.
		assertNull(UserUtils.getUser(activity));
	}
}
