package com.torriza.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.torriza.live.activity.LiveRoomActivity;
import com.torriza.mobile.AppTestBase;
import com.torriza.mobile.activity.feedback.FeedbackActivity;
import com.torriza.mobile.activity.feedback.FeedbackHelpActivity;
import com.torriza.mobile.activity.recharge.RechargeFragment;
import com.torriza.mobile.activity.recommenapp.AppRecommendFragment;
import com.torriza.mobile.activity.search.SearchActivity;
import com.torriza.mobile.config.AppConfig;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.HostInfo;
import com.torriza.mobile.model.User;
import com.torriza.mobile.utils.UserUtils;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTestBase {

	/**
	 * Saving a user first starts the screen logged in. Either way the test waits until the hall
	 * has rooms.
	 */
	private MainActivity start(boolean loggedIn) throws Exception {
		if (loggedIn) {
			User user = new User();
			user.userId = "1";
			user.userAccount = "13900000001";
			user.accountId = "100001";
			user.nickName = "小美";
			user.authType = "0";
			UserUtils.saveUser(RuntimeEnvironment.getApplication(), user);
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = (GridView) main.findViewById(R.id.hall_grid);
		// The hall fills from the server in the background, so tests begin only once it has items.
		waitFor(() -> grid.getAdapter().getCount() > 0);
		return main;
	}

	/**
	 * The rows live in the left menu, so the menu is opened, and checked as shown, before each
	 * tap.
	 */
	private static void tapRow(MainActivity main, int rowLayout) {
		main.findViewById(R.id.hall_menu_btn).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.menu_left_frame).getVisibility());
		main.findViewById(rowLayout).performClick();
	}

	@Test
	public void theHallShowsTheServersRoomsAndTheMenuRowsOpenTheirPages() throws Exception {
		MainActivity main = start(true);
		GridView grid = (GridView) main.findViewById(R.id.hall_grid);
		// The server's default state has five rooms.
		assertEquals(5, grid.getAdapter().getCount());
		assertEquals("甜甜", ((HostInfo) grid.getAdapter().getItem(0)).nick_name);
		assertEquals("小美", ((android.widget.TextView) main.findViewById(R.id.sliding_nickname))
				.getText().toString());

		tapRow(main, R.id.menu_rank_layout);
		// Picking a row closes the menu.
		assertEquals(View.GONE, main.findViewById(R.id.menu_left_frame).getVisibility());
		ListView rank = (ListView) main.findViewById(R.id.rank_list);
		waitFor(() -> rank.getAdapter().getCount() == 5);
		assertTrue(rank.getAdapter().getItem(0).toString().contains("甜甜"));

		tapRow(main, R.id.menu_recapp_layout);
		// instanceof is also false on null, so this checks that the page is really there.
		assertTrue(main.findChild(AppRecommendFragment.class) instanceof AppRecommendFragment);
		tapRow(main, R.id.menu_feedback_layout);
		assertTrue(main.findChild(FeedbackHelpActivity.class) instanceof FeedbackHelpActivity);
		main.findViewById(R.id.feedback_layout).performClick();
		assertEquals(FeedbackActivity.class, nextScreen(main));

		tapRow(main, R.id.menu_recharge_layout);
		assertTrue(main.findChild(RechargeFragment.class) instanceof RechargeFragment);
		tapRow(main, R.id.menu_livehall_layout);
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_tabs).getVisibility());
	}

	private static String nickname(MainActivity main) {
		return ((android.widget.TextView) main.findViewById(R.id.sliding_nickname)).getText()
				.toString();
	}

	@Test
	public void rowsThatNeedALoginAskForItAndTheLoginScreensLoginShowsOnReturn() throws Exception {
		// The controller is kept so the main screen can be paused and resumed around the login, as
		// when another screen covers it.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class)
				.setup();
		MainActivity main = controller.get();
		tapRow(main, R.id.menu_follow_layout);
		waitForToast("请先登录");
		main.findViewById(R.id.sliding_login_btn).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginNewActivity2.class.getName(), next.getComponent().getClassName());
		LoginNewActivity2 login = Robolectric.buildActivity(LoginNewActivity2.class, next).setup()
				.get();
		controller.pause();
		LoginNewActivityTest.login(login, "13900000001", "123456");
		waitFor(login::isFinishing);
		controller.resume();
		// Runs the work that resume posted before the nickname is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(UserUtils.getUser(main).nickName, nickname(main));
		assertEquals(View.GONE, main.findViewById(R.id.sliding_login_layout).getVisibility());
	}

	@Test
	public void aLoginOnTheLoginTabShowsTheUserAndLogsTheChatIn() throws Exception {
		MainActivity main = start(false);
		type(main, R.id.auth_account, "13900000001");
		type(main, R.id.auth_password, "123456");
		main.findViewById(R.id.auth_login_btn).performClick();
		// Once logged in, the login tab's views leave the screen, so the button's absence marks
		// the switch.
		waitFor(() -> main.findViewById(R.id.auth_login_btn) == null);
		assertEquals(UserUtils.getUser(main).nickName, nickname(main));
		waitFor(() -> AppConfig.loginFlag);
	}

	@Test
	public void theRightMenuFiltersTheHallByLevelAndOpensSearch() throws Exception {
		MainActivity main = start(false);
		main.findViewById(R.id.hall_filter_btn).performClick();
		main.findViewById(R.id.menu_host_level_1).performClick();
		GridView grid = (GridView) main.findViewById(R.id.hall_grid);
		// Level 1 leaves one of the five rooms.
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("甜甜", ((HostInfo) grid.getAdapter().getItem(0)).nick_name);
		main.findViewById(R.id.menu_host_level_all).performClick();
		assertEquals(5, grid.getAdapter().getCount());
		main.findViewById(R.id.sliding_search_btn).performClick();
		assertEquals(SearchActivity.class, nextScreen(main));
	}

	@Test
	public void backAsksBeforeLeavingTheApp() throws Exception {
		MainActivity main = start(false);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK));
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.exit_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());

		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK));
		// The exit button calls System.exit(0). A manager that throws in checkExit turns the exit
		// into an exception the test can check. The empty checkPermission keeps every other action
		// allowed, including restoring the previous manager.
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
			ShadowDialog.getLatestDialog().findViewById(R.id.exit_confirm).performClick();
			// Reaching this line means exit was never called.
			fail();
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Restored in finally, so later tests in the same JVM run under the previous manager.
			System.setSecurityManager(previous);
		}
	}

	@Test
	public void aHallRoomTapAsksTheServerForTheRoom() throws Exception {
		MainActivity main = start(true);
		GridView grid = (GridView) main.findViewById(R.id.hall_grid);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		waitFor(() -> server.received.stream()
				.anyMatch(form -> "getRoomPassword".equals(form.get("op"))));
		assertTrue(main.findChild(LiveRoomActivity.class) instanceof LiveRoomActivity);
	}

	@Test
	public void twoAdsLeaveNoPageOfTheBannerBlank() throws Exception {
		com.google.gson.JsonObject second = new com.google.gson.JsonObject();
		second.addProperty("ad_pic", "http://127.0.0.1:8087/ads/2.png");
		// The second ad is added before the screen loads, so the banner gets two.
		server.state.getAsJsonArray("ads").add(second);
		MainActivity main = start(true);
		android.support.v4.view.ViewPager ads = (android.support.v4.view.ViewPager) main
				.findViewById(R.id.hall_ads);
		waitFor(() -> ads.getAdapter() != null);
		// the pages on both sides of the second one are shown
		ads.setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		// The current page and both of its neighbours are laid out: three children for two ads.
		assertEquals(3, ads.getChildCount());
	}
}
