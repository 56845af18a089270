package com.torriza.mobile.activity.user.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.tauth.Tencent;
import com.torriza.mobile.activity.LoginNewActivity;
import com.torriza.mobile.activity.user.ProfileTestBase;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.utils.UserUtils;
import com.weibo.sdk.android.Weibo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class UserSettingActivityTest extends ProfileTestBase {

	/**
	 * Set by open(); the settings page's views live in this activity's content, so every lookup
	 * and click below goes through it.
	 */
	private FragmentActivity host;

	/** The settings page in a screen of its own, as the main screen's menu shows it. */
	private UserSettingActivity open() {
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		UserSettingActivity page = new UserSettingActivity();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page)
				.commit();
		// The commit is asynchronous; running the main looper's queue adds the page and inflates
		// its views before the test looks for them.
		shadowOf(Looper.getMainLooper()).idle();
		return page;
	}

	/**
	 * The drawable resource that an icon was made from, so a test can tell the bound and unbound
	 * pictures apart.
	 */
	private int iconOf(int id) {
		Drawable drawable = ((ImageView) host.findViewById(id)).getDrawable();
		return shadowOf(drawable).getCreatedFromResId();
	}

	@Test
	public void theRowsOpenTheAboutAgreementLevelAndPasswordPages() throws Exception {
		open();
		host.findViewById(R.id.setting_about).performClick();
		SettingsAboutActivity about = follow(host, SettingsAboutActivity.class);
		assertEquals("版本 3.2.0",
				((TextView) about.findViewById(R.id.about_version)).getText().toString());
		host.findViewById(R.id.setting_agreement).performClick();
		follow(host, UserAgreementActivity.class);
		host.findViewById(R.id.setting_level).performClick();
		SettingsLevelActivity level = follow(host, SettingsLevelActivity.class);
		level.findViewById(R.id.level_finish).performClick();
		assertTrue(level.isFinishing());
		host.findViewById(R.id.setting_password).performClick();
		follow(host, SettingsPasswordActivity.class);
	}

	@Test
	public void aChangedPasswordIsTheOneThatLogsIn() throws Exception {
		// The password page acts on the signed-in account, whose password is 123456 here.
		signIn("13900000001", "123456");
		SettingsPasswordActivity page = Robolectric.buildActivity(SettingsPasswordActivity.class)
				.setup().get();
		// Each submit below fails on one more check: empty fields, then a confirmation that
		// differs, then an old password the server refuses.
		page.findViewById(R.id.password_submit).performClick();
		waitForToast("请输入原密码和新密码");
		type(page, R.id.password_old, "123456");
		type(page, R.id.password_new, "654321");
		type(page, R.id.password_confirm, "654322");
		page.findViewById(R.id.password_submit).performClick();
		waitForToast("两次输入的密码不一致");
		// The new password field still holds 654321, so only the old password and the confirmation
		// are typed again.
		type(page, R.id.password_old, "111111");
		type(page, R.id.password_confirm, "654321");
		page.findViewById(R.id.password_submit).performClick();
		waitForToast("密码错误");
		type(page, R.id.password_old, "123456");
		page.findViewById(R.id.password_submit).performClick();
		waitForToast("密码修改成功");
		assertTrue(page.isFinishing());

		// Signing in with the new password shows that the server kept the change.
		signIn("13900000001", "654321");
	}

	@Test
	public void logoutForgetsTheUserAndGoesToTheLogin() throws Exception {
		signIn("13900000001", "123456");
		open();
		host.findViewById(R.id.setting_logout).performClick();
		assertNull(UserUtils.getUser(host));
		assertNull(UserUtils.getToken(host));
		follow(host, LoginNewActivity.class);
		assertTrue(host.isFinishing());
	}

	@Test
	public void weiboAndQqAreBoundThroughTheirSignIn() throws Exception {
		open();
		assertEquals(R.drawable.binding_no, iconOf(R.id.setting_weibo_bind));
		Weibo.setNextSignIn(Weibo.SignIn.FAIL);
		host.findViewById(R.id.setting_weibo).performClick();
		waitForToast("绑定失败");
		assertNull(UserUtils.getWeiboToken(host));
		// The failure set above applied to one sign-in only; this one succeeds.
		host.findViewById(R.id.setting_weibo).performClick();
		waitForToast("绑定成功");
		assertEquals(Weibo.STAND_IN_TOKEN, UserUtils.getWeiboToken(host));
		assertEquals(R.drawable.binding_ok, iconOf(R.id.setting_weibo_bind));
		// A click while bound unbinds: the token is forgotten and the icon goes back to unbound.
		host.findViewById(R.id.setting_weibo).performClick();
		assertNull(UserUtils.getWeiboToken(host));
		assertEquals(R.drawable.binding_no, iconOf(R.id.setting_weibo_bind));

		host.findViewById(R.id.setting_qq).performClick();
		waitForToast("绑定成功");
		assertEquals(Tencent.STAND_IN_TOKEN, UserUtils.getTencentToken(host));
		assertEquals(R.drawable.binding_ok, iconOf(R.id.setting_qq_bind));
	}

	@Test
	public void aNewerVersionIsOfferedAndItsFailedDownloadReported() throws Exception {
		open();
		host.findViewById(R.id.setting_refresh).performClick();
		waitForToast("已是最新版本");

		// The stub server reads its releases from state on each check, so editing the first one
		// here changes the next answer.
		JsonObject release = server.state.getAsJsonArray("versions").get(0).getAsJsonObject();
		release.addProperty("version_code", 33);
		release.addProperty("new_version_msg", "3.3.0 新版本");
		host.findViewById(R.id.setting_refresh).performClick();
		// The offer arrives only after a request to the server, so the dialog appears some time
		// after the click.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast("新版本下载失败");
	}
}
