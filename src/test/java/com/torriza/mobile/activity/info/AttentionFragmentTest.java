package com.torriza.mobile.activity.info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.torriza.mobile.AppTestBase;
import com.torriza.mobile.activity.LoginNewActivity;
import com.torriza.mobile.activity.user.UserInfoActivity;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.People;
import com.torriza.mobile.model.User;
import com.torriza.mobile.utils.UserUtils;
import com.torriza.mobile.widget.sort.SideBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AttentionFragmentTest extends AppTestBase {

	private FragmentActivity host;
	private AttentionFragment page;

	/**
	 * Hosts the fragment in a bare FragmentActivity. Pending transactions are run so its view
	 * exists before the test reads it.
	 */
	private void open() {
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		page = new AttentionFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
		host.getSupportFragmentManager().executePendingTransactions();
	}

	/**
	 * Seeds a follow by the signed-in user into the server state. A larger time means a later
	 * follow.
	 */
	private void follow(String target, long time) {
		JsonObject row = new JsonObject();
		row.addProperty("user_account", "13900000001");
		row.addProperty("follow_account", target);
		row.addProperty("follow_time", String.valueOf(time));
		row.addProperty("follow_id", "1");
		row.addProperty("follow_group_name", "我的关注");
		server.state.getAsJsonArray("follows").add(row);
	}

	private static void signIn() {
		User user = new User();
		user.userAccount = "13900000001";
		user.userId = "1";
		UserUtils.saveUser(RuntimeEnvironment.getApplication(), user);
	}

	private String name(int position) {
		return ((People) page.listView.getAdapter().getItem(position)).nick_name;
	}

	@Test
	public void followedPeopleListByLetterOrFollowTimeAndOpenTheirPages() throws Exception {
		signIn();
		follow("20001", 1);
		follow("20003", 2);
		follow("20004", 3);
		open();
		// By default the list is ordered by the letter of each nickname, not by follow time.
		waitFor(() -> page.listView.getAdapter().getCount() == 3);
		assertEquals("阿杰", name(0));
		assertEquals("朵朵", name(1));
		assertEquals("甜甜", name(2));
		assertEquals(View.GONE, page.loadingView.getVisibility());

		SideBar letters = (SideBar) page.getView().findViewById(R.id.sidrbar);
		// The bar picks a letter by where the touch falls in its height, so it must be laid out
		// first: an unlaid bar has height 0. Here the touch falls 195 of 270 pixels down, about
		// 72%.
		letters.layout(0, 0, 20, 270);
		letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 195, 0));
		assertEquals("T", ((android.widget.TextView) page.getView().findViewById(R.id.dialog))
				.getText().toString());
		// Touching a letter selects the first row filed under it.
		assertEquals(2, page.listView.getSelectedItemPosition());

		page.listView.performItemClick(null, 1, 0);
		Intent user = shadowOf(host).getNextStartedActivity();
		assertEquals(UserInfoActivity.class.getName(), user.getComponent().getClassName());
		// The opened profile receives the row's account.
		assertEquals("20004", user.getStringExtra("userAccount"));

		page.getView().findViewById(R.id.spinner_tab).performClick();
		ListView sorts = (ListView) shadowOf(RuntimeEnvironment.getApplication())
				.getLatestPopupWindow().getContentView();
		// The second sort option orders by follow time instead of letter.
		sorts.performItemClick(null, 1, 0);
		waitFor(() -> "朵朵".equals(name(0)));
		assertEquals("阿杰", name(1));
		assertEquals("甜甜", name(2));

		// When signed in, the history button opens HistoryActivity.
		page.getView().findViewById(R.id.rl_history).performClick();
		assertEquals(HistoryActivity.class, nextScreen(host));
	}

	@Test
	public void withNoFollowsOrNoLoginThePageSaysSo() throws Exception {
		signIn();
		open();
		// With no follows, the empty view shows and the list container is hidden.
		waitFor(() -> page.getView().findViewById(R.id.ll_nofollows).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, page.getView().findViewById(R.id.fl_hasfollows).getVisibility());

		UserUtils.clearUser(RuntimeEnvironment.getApplication());
		open();
		// When signed out, the same button leads to login instead.
		page.getView().findViewById(R.id.rl_history).performClick();
		assertEquals(LoginNewActivity.class, nextScreen(host));
	}
}
