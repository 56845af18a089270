package com.torriza.mobile.activity;

import static com.torriza.mobile.activity.LoginNewActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.torriza.mobile.AppTestBase;
import com.torriza.mobile.kk.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ForgetPwdActivityTest extends AppTestBase {

	@Test
	public void aCodeFromTheServerSetsANewPasswordThatLogsIn() throws Exception {
		ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup()
				.get();
		type(forget, R.id.forget_account, "13900000001");
		Button codeButton = (Button) forget.findViewById(R.id.forget_get_code);
		codeButton.performClick();
		// While counting down, the button shows the seconds left and cannot be tapped.
		waitFor(() -> codeButton.getText().toString().endsWith("秒"));
		assertFalse(codeButton.isClickable());
		// Advancing the main looper's clock by 61 seconds runs out the countdown and restores the
		// label.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("获取验证码", codeButton.getText().toString());
		// The server records the code it issued for each account, and the test takes it from
		// there.
		String code = server.state.getAsJsonObject("codes").get("13900000001").getAsString();

		forget.findViewById(R.id.forget_next).performClick();
		Intent next = shadowOf(forget).getNextStartedActivity();
		ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class, next).setup()
				.get();
		// Any code other than the issued one is wrong: "000000", or "111111" when the issued code
		// was "000000".
		type(reset, R.id.reset_code, "000000".equals(code) ? "111111" : "000000");
		type(reset, R.id.reset_password, "newpass");
		reset.findViewById(R.id.reset_btn).performClick();
		waitForToast("重置密码失败");
		type(reset, R.id.reset_code, code);
		reset.findViewById(R.id.reset_btn).performClick();
		waitForToast("密码已重置，请用新密码登录");
		assertTrue(reset.isFinishing());
		// A successful reset closes both the reset screen and the screen that opened it.
		assertTrue(forget.isFinishing());

		LoginNewActivity loginScreen = Robolectric.buildActivity(LoginNewActivity.class).setup()
				.get();
		login(loginScreen, "13900000001", "newpass");
		assertEquals(MainActivity.class, nextScreen(loginScreen));
	}

	@Test
	public void anUnknownAccountGetsNoCode() throws Exception {
		ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup()
				.get();
		// The server knows no account with this number.
		type(forget, R.id.forget_account, "13900000009");
		forget.findViewById(R.id.forget_get_code).performClick();
		waitForToast("获取验证码失败");
	}
}
