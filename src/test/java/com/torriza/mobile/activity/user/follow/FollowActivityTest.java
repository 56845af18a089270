package com.torriza.mobile.activity.user.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torriza.mobile.activity.LoginNewActivity;
import com.torriza.mobile.activity.base.ActivityStack;
import com.torriza.mobile.activity.user.ProfileTestBase;
import com.torriza.mobile.activity.user.UserInfoActivity;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.widget.PeListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class FollowActivityTest extends ProfileTestBase {

	/** An account the server knows, as one that registered. */
	private void addAccount(String name, String nickname, int id) {
		JsonObject account = new JsonObject();
		account.addProperty("userId", String.valueOf(id));
		account.addProperty("userAccount", name);
		account.addProperty("accountId", String.valueOf(100000 + id));
		account.addProperty("nickName", nickname);
		account.addProperty("userType", "0");
		account.addProperty("sex", "1");
		account.addProperty("portraitUrl", "");
		account.addProperty("userGold", 0);
		account.addProperty("vip", "0");
		account.addProperty("password", "123456");
		server.state.getAsJsonObject("users").add(name, account);
	}

	private void addFollow(String account, String target, String groupId, String group) {
		JsonObject follow = new JsonObject();
		follow.addProperty("user_account", account);
		follow.addProperty("follow_account", target);
		follow.addProperty("follow_id", groupId);
		follow.addProperty("follow_group_name", group);
		follow.addProperty("follow_time", "2026-12-01");
		server.state.getAsJsonArray("follows").add(follow);
	}

	/** The follows on the server, as "account>target:group". */
	private String follows() {
		StringBuilder text = new StringBuilder();
		for (JsonElement row : server.state.getAsJsonArray("follows")) {
			JsonObject follow = row.getAsJsonObject();
			text.append(follow.get("user_account").getAsString()).append('>')
					.append(follow.get("follow_account").getAsString()).append(':')
					.append(follow.get("follow_group_name").getAsString()).append(' ');
		}
		return text.toString().trim();
	}

	private FollowActivity openFollows(String account) {
		Intent intent = new Intent().putExtra("userAccount", account);
		return Robolectric.buildActivity(FollowActivity.class, intent).setup().get();
	}

	/**
	 * The people list is a pull-to-refresh wrapper, and its rows live in the inner list view.
	 */
	private static ListView list(Activity activity) {
		return (ListView) ((com.torriza.mobile.widget.pull.PullToRefreshListView) activity
				.findViewById(R.id.people_list)).getRefreshableView();
	}

	private static View row(Activity activity, int rows) throws Exception {
		ListView list = list(activity);
		// Both the adapter count and the laid-out children must reach `rows` before the first
		// child is returned.
		waitFor(() -> list.getAdapter().getCount() == rows && list.getChildCount() == rows);
		return list.getChildAt(0);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Picks the group in the picker that the activity's list has open. */
	private static void pickGroup(FollowActivity activity, String group) {
		// The picker must already be open. The group is matched by name, and an unknown name fails
		// the test.
		FollowPeopleFragment fragment = activity.getFragmentByClass(FollowPeopleFragment.class);
		assertTrue(fragment.isSelectionMode());
		PeListView groups = (PeListView) fragment.getSelectionView()
				.findViewById(R.id.gm_list_group);
		for (int i = 0; i < groups.getAdapter().getCount(); i++) {
			if (group.equals(((com.torriza.mobile.model.FollowGroup) groups.getAdapter()
					.getItem(i)).follow_group_name)) {
				// A null view is passed, so the click is handled by position alone.
				groups.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no group " + group);
	}

	@Test
	public void anotherUsersFollowIsFollowedIntoAGroupFromTheirPage() throws Exception {
		addAccount("13900000002", "阿杰", 2);
		addAccount("13900000003", "主播小红", 3);
		addFollow("13900000002", "13900000003", "1", "好友");
		signIn("13900000001", "123456");
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		ActivityStack.openUserInfoActivity(from, "13900000002");
		UserInfoActivity page = follow(from, UserInfoActivity.class);
		waitFor(() -> "阿杰".equals(((TextView) page.findViewById(R.id.username)).getText()
				.toString()));
		assertEquals("1", ((TextView) page.findViewById(R.id.tv_followcount)).getText()
				.toString());

		// This list belongs to another user (13900000002), and the signed-in user follows from it.
		page.findViewById(R.id.ll_follow).performClick();
		FollowActivity follows = follow(page, FollowActivity.class);
		View row = row(follows, 1);
		assertEquals("主播小红", text(row, R.id.group_manager_username));
		Button button = (Button) row.findViewById(R.id.focus_but);
		assertEquals("关注", button.getText().toString());
		button.performClick();
		pickGroup(follows, "主播");
		waitFor(() -> "取消关注".equals(button.getText().toString()));
		// The other user's follow stays, and the new one is added after it in group 主播.
		assertEquals("13900000002>13900000003:好友 13900000001>13900000003:主播", follows());
	}

	@Test
	public void theUsersOwnFollowsAreMovedBetweenGroupsAndUnfollowed() throws Exception {
		addAccount("13900000003", "主播小红", 3);
		addFollow("13900000001", "13900000003", "2", "主播");
		signIn("13900000001", "123456");
		FollowActivity follows = openFollows("13900000001");
		View row = row(follows, 1);
		assertEquals("主播", text(row, R.id.group_manager_groupname));

		row.findViewById(R.id.group_manager_layout_group).performClick();
		FollowPeopleFragment fragment = follows.getFragmentByClass(FollowPeopleFragment.class);
		assertTrue(fragment.isSelectionMode());
		// Back closes the group picker without closing the screen.
		follows.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(fragment.isSelectionMode());
		assertFalse(follows.isFinishing());
		row.findViewById(R.id.group_manager_layout_group).performClick();
		// A touch at (1, 1), taken as outside the picker, also closes it.
		MotionEvent outside = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
		follows.dispatchTouchEvent(outside);
		assertFalse(fragment.isSelectionMode());

		row.findViewById(R.id.group_manager_layout_group).performClick();
		pickGroup(follows, "好友");
		waitFor(() -> "好友".equals(text(row, R.id.group_manager_groupname)));
		assertEquals("13900000001>13900000003:好友", follows());

		// On the user's own list the button unfollows, so the row leaves the list and the server
		// holds no follows.
		row.findViewById(R.id.focus_but).performClick();
		waitFor(() -> list(follows).getAdapter().getCount() == 0);
		assertEquals("", follows());
	}

	@Test
	public void aRowOpensThatUsersPage() throws Exception {
		addAccount("13900000003", "主播小红", 3);
		addFollow("13900000001", "13900000003", "2", "主播");
		signIn("13900000001", "123456");
		FollowActivity follows = openFollows("13900000001");
		row(follows, 1);
		list(follows).performItemClick(list(follows).getChildAt(0), 0, 0);
		UserInfoActivity page = follow(follows, UserInfoActivity.class);
		assertEquals("13900000003", page.getIntent().getStringExtra("userAccount"));
	}

	@Test
	public void leavingAUsersFollowsGoesBackToTheUserPageARowClosed() throws Exception {
		addAccount("13900000002", "阿杰", 2);
		addAccount("13900000003", "主播小红", 3);
		addFollow("13900000002", "13900000003", "1", "好友");
		signIn("13900000001", "123456");
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		ActivityStack.openUserInfoActivity(from, "13900000002");
		UserInfoActivity page = follow(from, UserInfoActivity.class);
		page.findViewById(R.id.ll_follow).performClick();
		FollowActivity follows = follow(page, FollowActivity.class);
		row(follows, 1);
		// Opening a row on another user's follows closes that user's page and opens the clicked
		// user's page.
		list(follows).performItemClick(list(follows).getChildAt(0), 0, 0);
		assertTrue(page.isFinishing());
		assertEquals("13900000003", shadowOf(follows).getNextStartedActivity()
				.getStringExtra("userAccount"));

		// Back from the follows list reopens the page it closed, for the user whose follows were
		// shown.
		follows.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(follows.isFinishing());
		UserInfoActivity back = follow(follows, UserInfoActivity.class);
		assertEquals("13900000002", back.getIntent().getStringExtra("userAccount"));
	}

	@Test
	public void pullingTheListDownLoadsItAgain() throws Exception {
		addAccount("13900000003", "主播小红", 3);
		addAccount("13900000004", "小胖", 4);
		addFollow("13900000001", "13900000003", "2", "主播");
		signIn("13900000001", "123456");
		FollowActivity follows = openFollows("13900000001");
		row(follows, 1);
		// This follow is added after the first load, so it shows only after the pull reloads the
		// list.
		addFollow("13900000001", "13900000004", "1", "好友");
		pull(follows.findViewById(R.id.people_list));
		row(follows, 2);
	}

	@Test
	public void withoutANetworkTheListSaysSoUntilPulledAgain() throws Exception {
		addAccount("13900000003", "主播小红", 3);
		addFollow("13900000001", "13900000003", "2", "主播");
		signIn("13900000001", "123456");
		ConnectivityManager connectivity = (ConnectivityManager) org.robolectric.RuntimeEnvironment
				.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is kept so it can be put back before the pull below.
		android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
		// With no active network the list shows its error view instead of loading.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		FollowActivity follows = openFollows("13900000001");
		View empty = list(follows).getEmptyView();
		assertEquals("网络连接失败，请下拉重试", text(empty, R.id.err_text));
		assertEquals(View.VISIBLE, empty.getVisibility());

		shadowOf(connectivity).setActiveNetworkInfo(network);
		pull(follows.findViewById(R.id.people_list));
		row(follows, 1);
	}

	@Test
	public void aVisitorIsAskedToRegisterBeforeSeeingFollows() throws Exception {
		// Nobody signed in, so the page treats the user as a visitor.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FollowFragment page = new FollowFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page)
				.commit();
		// Runs the fragment transaction before the fragment is made visible.
		shadowOf(Looper.getMainLooper()).idle();
		page.setUserVisibleHint(true);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.regist_btn).performClick();
		waitForToast("游客不能使用此功能，请先登录或注册");
		// The register button closes the dialog as it opens the login screen.
		assertFalse(dialog.isShowing());
		org.robolectric.shadows.ShadowActivity.IntentForResult login = shadowOf(host)
				.getNextStartedActivityForResult();
		assertEquals(LoginNewActivity.class.getName(), login.intent.getComponent().getClassName());
		// The fragment's request code, in the low bits that FragmentActivity keeps for it.
		assertEquals(66, login.requestCode & 0xffff);
	}

	@Test
	public void theMenusFollowPageShowsTheSignedInUsersFollows() throws Exception {
		addAccount("13900000003", "主播小红", 3);
		addFollow("13900000001", "13900000003", "2", "主播");
		signIn("13900000001", "123456");
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FollowFragment page = new FollowFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page)
				.commit();
		shadowOf(Looper.getMainLooper()).idle();
		page.setUserVisibleHint(true);
		// `row` finds the people list inside the fragment's view in the host.
		View row = row(host, 1);
		assertEquals("取消关注", ((Button) row.findViewById(R.id.focus_but)).getText().toString());
	}

	@Test
	public void openedWithNoAccountTheUsersOwnFollowsShow() throws Exception {
		addAccount("13900000003", "主播小红", 3);
		addFollow("13900000001", "13900000003", "2", "主播");
		signIn("13900000001", "123456");
		// Without a `userAccount` extra the screen shows the signed-in user's follows.
		View row = row(Robolectric.buildActivity(FollowActivity.class).setup().get(), 1);
		assertEquals("主播", text(row, R.id.group_manager_groupname));
	}
}
