package com.torriza.mobile.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torriza.mobile.activity.base.WpkApplication;
import com.torriza.mobile.activity.info.FollowersAndFansActivity;
import com.torriza.mobile.activity.recharge.RechargeTypeActivity;
import com.torriza.mobile.activity.task.TaskActivity;
import com.torriza.mobile.activity.user.follow.FollowActivity;
import com.torriza.mobile.activity.user.setting.SettingsLevelActivity;
import com.torriza.mobile.activity.user.setting.SettingsUserInfoActivity;
import com.torriza.mobile.database.PropDao;
import com.torriza.mobile.kk.R;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MyInfoActivityTest extends ProfileTestBase {

	/**
	 * Waits for both the bean count and the two videos, so every test starts from a fully loaded
	 * profile.
	 */
	private MyInfoActivity open() throws Exception {
		signIn("13900000001", "123456");
		MyInfoActivity activity = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
		waitFor(() -> "120".equals(text(activity, R.id.tv_bean))
				&& ((GridView) activity.findViewById(R.id.list_video_gridView)).getCount() == 2);
		return activity;
	}

	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private JsonObject account(String name) {
		return server.state.getAsJsonObject("users").getAsJsonObject(name);
	}

	@Test
	public void theProfileShowsTheServersDataAndKeepsThePropsInTheDatabase() throws Exception {
		MyInfoActivity activity = open();
		assertEquals("小美", text(activity, R.id.username));
		assertEquals("100001", text(activity, R.id.user_accountid));
		assertEquals("欢迎来我的直播间", text(activity, R.id.user_signature));
		assertEquals("500", text(activity, R.id.tv_gold));
		assertEquals("3", text(activity, R.id.user_lv_num));
		assertEquals("150经验升级", text(activity, R.id.also_need_exp));
		assertEquals("0", text(activity, R.id.tv_followcount));
		assertEquals(View.GONE, activity.findViewById(R.id.empty_prop).getVisibility());
		// The props the server returned are also written to the local database, where gift type
		// "6" holds the VIP prop.
		assertEquals("VIP", new PropDao(activity).findByGiftType("6").gift_name);
	}

	@Test
	public void pullingThePageDownShowsTheServersNewData() throws Exception {
		MyInfoActivity activity = open();
		// The server's data changes after the first load, so only a reload can show the new name
		// and gold.
		account("13900000001").addProperty("nickName", "小美美");
		account("13900000001").addProperty("userGold", 800);
		pull(activity.findViewById(R.id.scrollview));
		waitFor(() -> "小美美".equals(text(activity, R.id.username)));
		assertEquals("800", text(activity, R.id.tv_gold));
	}

	@Test
	public void theAppsRefreshOfTheUserShowsOnTheOpenProfile() throws Exception {
		MyInfoActivity activity = open();
		account("13900000001").addProperty("nickName", "小美美");
		// The user's second prop becomes gift type 7 with status 1. The refresh must rewrite the
		// database so it is found under "7".
		JsonObject horn = server.state.getAsJsonObject("userProps").getAsJsonArray("13900000001")
				.get(1).getAsJsonObject();
		horn.addProperty("gift_type", 7);
		horn.addProperty("props_status", 1);
		((WpkApplication) activity.getApplication()).refreshUser();
		waitFor(() -> "小美美".equals(text(activity, R.id.username)));
		assertEquals("小喇叭", new PropDao(activity).findByGiftType("7").gift_name);
	}

	@Test
	public void goldBeansAreExchangedForGoldOnceThereAreAny() throws Exception {
		MyInfoActivity activity = open();
		activity.findViewById(R.id.tv_exchange).performClick();
		// 500 gold plus 120 beans gives 620, and the beans drop to 0.
		waitForToast("金豆兑换成功");
		assertEquals("620", text(activity, R.id.tv_gold));
		assertEquals("0", text(activity, R.id.tv_bean));
		assertEquals(620, account("13900000001").get("userGold").getAsInt());

		// With no beans left, a second exchange must fail and leave the server's gold at 620.
		activity.findViewById(R.id.tv_exchange).performClick();
		waitForToast("操作失败，请稍后再试");
		assertEquals(620, account("13900000001").get("userGold").getAsInt());
	}

	@Test
	public void eachRecordListShowsTheUsersRecords() throws Exception {
		MyInfoActivity activity = open();
		// The three arrays are matched by index. An empty summary stands for a summary that is
		// hidden.
		int[] rows = { R.id.ll_recharge_history, R.id.ll_consume, R.id.ll_recievegift,
				R.id.ll_luckyrecord, R.id.ll_special, R.id.ll_myvip, R.id.ll_car };
		String[] firstRows = { "2026-11-20 10:00 支付宝 充值10元 得1000金币 成功",
				"2026-11-26 20:00 送给阿杰 玫瑰×3 共30金币",
				"2026-11-27 20:15 阿杰(100002)送来棒棒糖×5 共50金币",
				"2026-11-28 19:00 砸蛋 赢得200金币", "888888 到期：2027-06-01", "VIP 剩余20天",
				"跑车 剩余49天" };
		String[] summaries = { "成功充值1次，共10元", "共送出3个礼物，30金币", "共1条记录", "", "", "", "" };
		for (int i = 0; i < rows.length; i++) {
			activity.findViewById(rows[i]).performClick();
			// Each click starts one record screen, and `follow` consumes that intent before the
			// next click.
			RecordActivity records = follow(activity, RecordActivity.class);
			ListView list = (ListView) records.findViewById(R.id.record_list);
			waitFor(() -> list.getCount() > 0);
			assertEquals(firstRows[i], list.getItemAtPosition(0));
			TextView summary = (TextView) records.findViewById(R.id.record_summary);
			assertEquals(summaries[i], summary.getVisibility() == View.VISIBLE
					? summary.getText().toString() : "");
		}
	}

	@Test
	public void aRecordListTheServerRefusesIsReported() throws Exception {
		MyInfoActivity activity = open();
		// Changing the account's userId on the server after sign-in makes the server refuse the
		// record list.
		account("13900000001").addProperty("userId", "99");
		activity.findViewById(R.id.ll_recharge_history).performClick();
		follow(activity, RecordActivity.class);
		waitForToast("获取数据失败");
	}

	@Test
	public void aNewFanShowsOnTheBadgeUntilTheFansAreOpened() throws Exception {
		MyInfoActivity activity = open();
		JsonObject follow = new JsonObject();
		follow.addProperty("user_account", "13900000005");
		follow.addProperty("follow_account", "13900000001");
		follow.addProperty("follow_id", "1");
		follow.addProperty("follow_group_name", "好友");
		follow.addProperty("follow_time", "0");
		server.state.getAsJsonArray("follows").add(follow);
		// The follow row is put on the server first, so the reload that follows the broadcast can
		// find it.
		activity.sendBroadcast(new Intent("android.intent.action.UPDATE_NEWFANS_COUNT")
				.putExtra("update_count", 1).putExtra("fans_account", "13900000005"));
		waitFor(() -> "+1".equals(text(activity, R.id.new_fans_count)));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.new_fans_count).getVisibility());
		// the count shown leaves out the new fan once the profile is loaded again
		waitFor(() -> "0".equals(text(activity, R.id.tv_funscount)));

		// Opening the fans list clears the badge, and the count then includes the new fan.
		activity.findViewById(R.id.ll_funs).performClick();
		follow(activity, FollowersAndFansActivity.class);
		waitFor(() -> "1".equals(text(activity, R.id.tv_funscount)));
	}

	@Test
	public void theProfilesLinksOpenTheirScreens() throws Exception {
		MyInfoActivity activity = open();
		// Clears earlier events so that index 0 below is the edit click.
		MobclickAgent.clearEvents();
		activity.findViewById(R.id.edit_icon).performClick();
		follow(activity, SettingsUserInfoActivity.class);
		assertEquals("ModifyMyInfo", MobclickAgent.recordedEvents().get(0).id);
		activity.findViewById(R.id.tv_goto).performClick();
		follow(activity, TaskActivity.class);
		activity.findViewById(R.id.tv_recharge).performClick();
		follow(activity, RechargeTypeActivity.class);
		activity.findViewById(R.id.level_layout).performClick();
		follow(activity, SettingsLevelActivity.class);
		activity.findViewById(R.id.ll_follow).performClick();
		FollowActivity follows = follow(activity, FollowActivity.class);
		assertEquals("13900000001", follows.getIntent().getStringExtra("userAccount"));
		// Every click above has been followed, so no further screen was started.
		assertTrue(shadowOf(activity).getNextStartedActivity() == null);
	}

	@Test
	public void aRecreatedProfileHoldsOneInfoPage() throws Exception {
		signIn("13900000001", "123456");
		ActivityController<MyInfoActivity> controller =
				Robolectric.buildActivity(MyInfoActivity.class).setup();
		waitFor(() -> "120".equals(text(controller.get(), R.id.tv_bean)));
		// After recreation, the content frame must hold one info page, not a restored page plus a
		// new one.
		MyInfoActivity activity = controller.recreate().get();
		waitFor(() -> "120".equals(text(activity, R.id.tv_bean)));
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.content_frame)).getChildCount());
	}
}
