package com.torriza.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.torriza.mobile.AppTestBase;
import com.torriza.mobile.config.AppConfig;
import com.torriza.mobile.model.User;
import com.torriza.mobile.utils.UserUtils;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

public class WpkActivityTest extends AppTestBase {

	private WpkActivity splash;

	/**
	 * Raises the first release's version_code above the app's own so an update is offered. flag
	 * chooses between an optional update (0) and a forced one (1).
	 */
	private AlertDialog newerRelease(int flag) throws InterruptedException {
		JsonObject release = server.state.getAsJsonArray("versions").get(0).getAsJsonObject();
		release.addProperty("version_code", 33);
		release.addProperty("flag", flag);
		release.addProperty("new_version_msg", "3.3.0 新增房间游戏");
		splash = Robolectric.buildActivity(WpkActivity.class).setup().get();
		// The version check answers asynchronously, so the dialog appears some time after setup.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("3.3.0 新增房间游戏", shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	@Test
	public void currentVersionGoesOnIntoTheApp() throws Exception {
		WpkActivity activity = Robolectric.buildActivity(WpkActivity.class).setup().get();
		assertEquals(TipsActivity.class, nextScreen(activity));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// The first request is the version check, carrying the app's version name.
		assertEquals("checkVersion", server.received.get(0).get("op"));
		assertEquals("3.2.0", server.received.get(0).get("version"));
		// The phone number comes from the version check response.
		assertEquals("10690000", AppConfig.phoneNumber);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void newerVersionOffersTheUpdateAndLaterGoesOn() throws Exception {
		AlertDialog dialog = newerRelease(0);
		Button later = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("以后再说", later.getText().toString());
		later.performClick();
		assertEquals(TipsActivity.class, nextScreen(splash));
	}

	@Test
	public void forcedUpdateExitsWhenRefused() throws Exception {
		AlertDialog dialog = newerRelease(1);
		Button exit = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("退出", exit.getText().toString());
		// System.exit would end the test JVM. This manager turns an exit into a SecurityException.
		// Its empty checkPermission leaves every other action allowed.
		SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			exit.performClick();
			// The condition never holds, so the looper keeps running until the exit path throws.
			// Reaching fail() means exit was never called.
			waitFor(() -> false);
			fail();
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
			assertTrue(splash.isFinishing());
		} finally {
			// The earlier manager is restored even when the test fails, so later tests can exit
			// normally.
			System.setSecurityManager(previous);
		}
	}

	@Test
	public void firstRunWithASimRegistersAnAccountWithOneKey() throws Exception {
		TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// With a SIM operator set, a first run takes the one-key registration path.
		shadowOf(phone).setSimOperator("46000");
		Robolectric.buildActivity(WpkActivity.class).setup();
		// The SMS text is "op:onekey;accountid:<id>;useraccount:<account>" for the user just
		// saved.
		ShadowSmsManager.TextSmsParams sms = LoginNewActivityTest.smsResult(Activity.RESULT_OK);
		User user = UserUtils.getUser(RuntimeEnvironment.getApplication());
		assertEquals("op:onekey;accountid:" + user.accountId + ";useraccount:"
				+ user.userAccount, sms.getText());
		waitForToast("已为您注册账号：" + user.accountId);
	}

	@Test
	public void unreachableServerStillEntersTheApp() throws Exception {
		// When the version check cannot reach the server, startup still goes on without a dialog.
		server.stop();
		WpkActivity activity = Robolectric.buildActivity(WpkActivity.class).setup().get();
		assertEquals(TipsActivity.class, nextScreen(activity));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
