package com.torriza.mobile.activity.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torriza.mobile.AppTestBase;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.User;
import com.torriza.mobile.utils.UserUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class TaskActivityTest extends AppTestBase {

	/**
	 * Stores the account straight from the stub server's state, without going through the login
	 * screen.
	 */
	private void signIn() {
		User user = new Gson().fromJson(server.state.getAsJsonObject("users")
				.getAsJsonObject("13900000001"), User.class);
		UserUtils.saveUser(RuntimeEnvironment.getApplication(), user);
	}

	/**
	 * Waits until the list has laid out the row. Child index equals adapter position only while
	 * the list is scrolled to the top.
	 */
	private static View row(TaskActivity activity, int list, int position) throws Exception {
		ListView rows = (ListView) activity.findViewById(list);
		waitFor(() -> rows.getChildCount() > position);
		return rows.getChildAt(position);
	}

	/**
	 * Looks the row up again on every call, so a wait sees the row the list shows at that moment
	 * rather than one fetched before a reload.
	 */
	private static View button(TaskActivity activity, int list, int position, int id) {
		return ((ListView) activity.findViewById(list)).getChildAt(position).findViewById(id);
	}

	@Test
	public void theCheckInIsDoneAndItsRewardClaimed() throws Exception {
		signIn();
		TaskActivity activity = Robolectric.buildActivity(TaskActivity.class).setup().get();
		View checkIn = row(activity, R.id.task_list, 0);
		assertEquals("1.每日签到",
				((TextView) checkIn.findViewById(R.id.task_name)).getText().toString());
		assertEquals("2.在直播间送出3次礼物", ((TextView) row(activity, R.id.task_list, 1)
				.findViewById(R.id.task_name)).getText().toString());
		// The reward cannot be claimed before the check-in is done.
		assertEquals(View.GONE, row(activity, R.id.reward_list, 0).findViewById(R.id.get_btn)
				.getVisibility());

		checkIn.findViewById(R.id.task_btn).performClick();
		waitFor(() -> ShadowToast.showedToast("签到成功"));
		waitFor(() -> button(activity, R.id.task_list, 0, R.id.task_btn).getVisibility()
				== View.GONE);

		assertTrue(server.state.getAsJsonObject("signs").has("13900000001"));

		View reward = row(activity, R.id.reward_list, 0);
		waitFor(() -> reward.findViewById(R.id.get_btn).getVisibility() == View.VISIBLE);
		reward.findViewById(R.id.get_btn).performClick();
		waitFor(() -> ShadowToast.showedToast("领取成功"));
		// 500 gold the account starts with plus the 5-gold reward gives 505.
		assertEquals(505, server.state.getAsJsonObject("users").getAsJsonObject("13900000001")
				.get("userGold").getAsInt());
		TextView total = (TextView) activity.findViewById(R.id.reward_total);
		waitFor(() -> "今日已领取5金币".equals(total.getText().toString()));
	}

	@Test
	public void aRewardShowsItsExperienceApartFromItsGold() throws Exception {
		signIn();
		TaskActivity activity = Robolectric.buildActivity(TaskActivity.class).setup().get();
		// The spaces inside the brackets are part of the expected text.
		assertEquals("(   10经验 5金币)", ((TextView) row(activity, R.id.reward_list, 0)
				.findViewById(R.id.task_exp)).getText().toString());
	}

	@Test
	public void aVisitorHasNoMissions() {
		TaskActivity activity = Robolectric.buildActivity(TaskActivity.class).setup().get();
		// With no stored user the screen closes itself as soon as it is set up.
		assertTrue(activity.isFinishing());
		assertTrue(ShadowToast.showedToast("请先登录"));
	}

	@Test
	public void missionsThatCannotBeReadAreSaidSo() throws Exception {
		signIn();
		// With the server stopped, the mission request fails and the screen must report it.
		server.stop();
		Robolectric.buildActivity(TaskActivity.class).setup();
		waitFor(() -> ShadowToast.showedToast("获取数据失败"));
		// The server is restarted on the same port so the shared `server` field points at a
		// running server again.
		server = stubserver.ApiServer.start(stubserver.ApiServer.PORT);
	}
}
