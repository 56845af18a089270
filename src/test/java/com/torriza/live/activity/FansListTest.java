package com.torriza.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torriza.mobile.activity.fanslist.CurrentActivity;
import com.torriza.mobile.activity.fanslist.FansListActivity;
import com.torriza.mobile.activity.fanslist.TotalActivity;
import com.torriza.mobile.activity.user.UserInfoActivity;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.HostInfo;
import com.torriza.mobile.widget.pull.PullToRefreshListView;

import org.junit.Test;

/**
 * The fans ranking's tabs are activities of a TabActivity, which Robolectric does not run
 * inside it; each tab is started here with the intent its tab gets.
 */
public class FansListTest extends LiveTestBase {

	private void spend(String account, String nick, int gold, String date) {
		JsonObject spend = new JsonObject();
		spend.addProperty("account", account);
		spend.addProperty("nickName", nick);
		// The account ID stored for a spend is the account with 9 in front.
		spend.addProperty("accountId", "9" + account);
		spend.addProperty("roomId", "20001");
		spend.addProperty("gold", gold);
		spend.addProperty("date", date);
		server.state.getAsJsonArray("spends").add(spend);
	}

	private Intent tab(String roomId) {
		Intent intent = new Intent();
		// The tab activities read the host under mHostInfo, the same key FansListActivity is shown
		// to carry.
		intent.putExtra("mHostInfo", host(roomId));
		return intent;
	}

	private static ListView rows(Activity tab) {
		// PullToRefreshListView wraps the real list, and rows are read from that inner list.
		return ((PullToRefreshListView) tab.findViewById(R.id.people_list)).getRefreshableView();
	}

	/** Shows the list from its first row (not in touch mode, the list keeps its footer in view). */
	private static void top(ListView list) {
		list.setSelection(0);
		// Idling lets the layout run, so getChildAt reflects row 0.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private static String nameAt(ListView list, int row) {
		return ((TextView) list.getChildAt(row).findViewById(R.id.tv_fans_nickname)).getText()
				.toString();
	}

	@Test
	public void theBoxMenuOpensTheRoomsRankingAtItsTotalTab() throws Exception {
		signIn("13900000001");
		SubChatroomActivity room = enterRoom("20001");
		room.findViewById(R.id.btn_box).performClick();
		((GridView) room.findViewById(R.id.room_box_grid)).performItemClick(null, 0, 0);
		FansListActivity fans = follow(room, FansListActivity.class);
		assertEquals("20001",
				((HostInfo) fans.getIntent().getSerializableExtra("mHostInfo")).room_id);
		assertEquals("total", fans.getTabHost().getCurrentTabTag());
		assertTrue(((RadioButton) fans.findViewById(R.id.radio_total)).isChecked());
	}

	@Test
	public void theTotalRankingPagesOnScrollAndReloadsOnPull() throws Exception {
		// Eleven spends of 100 down to 90 gold. With the two seeded fans there are 13: a first
		// page of 10 and 3 on the next. The +1 is the footer row.
		for (int i = 0; i < 11; i++) {
			spend("fan1" + i, "粉丝" + i, 100 - i, "2026-02-01");
		}
		TotalActivity total = open(TotalActivity.class, tab("20001"));
		ListView list = rows(total);
		waitFor(() -> list.getAdapter().getCount() == 10 + 1);
		top(list);
		assertEquals("老王", nameAt(list, 0));

		assertEquals("3000", ((TextView) list.getChildAt(0).findViewById(R.id.tv_contribute_point))
				.getText().toString());
		assertEquals("阿明", nameAt(list, 1));

		// Scrolling to the footer and reporting the idle state asks for the next page.
		list.setSelection(list.getAdapter().getCount() - 1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list,
				AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> list.getAdapter().getCount() == 13 + 1);

		top(list);
		// A pull reloads from the start, with offset 0 and the first page only.
		pull(list);
		waitFor(() -> list.getAdapter().getCount() == 10 + 1);
		assertEquals("0", server.received.get(server.received.size() - 1).get("offset"));


		// Row 1 is a fan, and tapping it opens that fan's profile.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals(UserInfoActivity.class.getName(),
				shadowOf(total).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tappingTheFooterRowOfEitherRankingOpensNoProfile() throws Exception {
		// Dated today so that the today tab also has a row besides its footer.
		spend("fan20", "今天的粉丝", 20, java.time.LocalDate.now().toString());
		for (Activity tab : new Activity[] { open(TotalActivity.class, tab("20001")),
				open(CurrentActivity.class, tab("20001")) }) {
			ListView list = rows(tab);
			waitFor(() -> list.getAdapter().getCount() > 1);
			// The footer is the adapter's last row, and tapping it must start nothing.
			int footer = list.getAdapter().getCount() - 1;
			list.performItemClick(null, footer, footer);
			assertNull(shadowOf(tab).getNextStartedActivity());
		}
	}

	@Test
	public void todaysRankingHasOnlyTodaysSpends() throws Exception {
		spend("fan20", "今天的粉丝", 20, java.time.LocalDate.now().toString());
		CurrentActivity current = open(CurrentActivity.class, tab("20001"));
		ListView list = rows(current);
		// Today's spend alone, plus the footer.
		waitFor(() -> list.getAdapter().getCount() == 1 + 1);
		top(list);
		assertEquals("今天的粉丝", nameAt(list, 0));

		// The today tab asks the server for period day.
		assertEquals("day", server.received.get(server.received.size() - 1).get("period"));
	}

	@Test
	public void aRoomWithoutFansSaysSo() throws Exception {
		// No spends are added for room 20003, so the empty text shows and the header is hidden.
		TotalActivity total = open(TotalActivity.class, tab("20003"));
		waitFor(() -> total.findViewById(R.id.no_fans_text) != null
				&& total.findViewById(R.id.no_fans_text).isShown());
		assertEquals("暂无粉丝",
				((TextView) total.findViewById(R.id.no_fans_text)).getText().toString());
		assertEquals(View.GONE, total.findViewById(R.id.ll_header).getVisibility());
	}

	/** Pulls the view down by a long drag, as a user pulls a list to reload it. */
	private static void pull(View list) {
		// Touches go to the pull-to-refresh view two levels above the list.
		View view = (View) list.getParent().getParent();
		long now = SystemClock.uptimeMillis();
		// Down at y 10, moves to 40 and 200, and up at 400: a 390 pixel drag at x 20, one step
		// every 50 ms.
		float[] ys = { 10, 40, 200, 400 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE,
				MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			MotionEvent event = MotionEvent.obtain(now, now + i * 50, actions[i], 20, ys[i], 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
	}
}
