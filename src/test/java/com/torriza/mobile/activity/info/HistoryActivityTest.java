package com.torriza.mobile.activity.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torriza.live.activity.SubChatroomActivity;
import com.torriza.mobile.AppTestBase;
import com.torriza.mobile.activity.user.UserInfoActivity;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.HostInfo;
import com.torriza.mobile.model.User;
import com.torriza.mobile.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HistoryActivityTest extends AppTestBase {

	/**
	 * Watched rooms are keyed by userId, so "1" selects this user's history.
	 */
	@Before
	public void signIn() {
		User user = new User();
		user.userAccount = "13900000001";
		user.userId = "1";
		user.accountId = "100001";
		UserUtils.saveUser(RuntimeEnvironment.getApplication(), user);
	}

	private static String emptyText(HistoryActivity page) {
		return ((TextView) page.historyListView.findViewById(R.id.no_fans_text)).getText().toString();
	}

	@Test
	public void theWatchedRoomsListAndALiveOneIsEntered() throws Exception {
		HistoryActivity page = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		// The seeded state holds two watched rooms for this user.
		waitFor(() -> page.history.size() == 2);
		assertEquals(View.GONE, page.progressBar.getVisibility());
		ListView list = page.historyListView.getRefreshableView();
		// The row is built directly so its name can be read and the same view passed to the click.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("小雨", ((TextView) row.findViewById(R.id.group_manager_username)).getText().toString());

		list.performItemClick(row, 0, 0);
		// The room is opened asynchronously, so the test waits for the intent.
		waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
		Intent room = shadowOf(page).getNextStartedActivity();
		assertEquals(SubChatroomActivity.class.getName(), room.getComponent().getClassName());
		assertEquals("20002", ((HostInfo) room.getSerializableExtra("host")).room_id);
		// The extra defaults to true here, so false proves it was set explicitly.
		assertFalse(room.getBooleanExtra("isForbidTalk", true));

		// The second room is not entered; clicking it opens the host's profile instead.
		list.performItemClick(null, 1, 0);
		Intent away = shadowOf(page).getNextStartedActivity();
		assertEquals(UserInfoActivity.class.getName(), away.getComponent().getClassName());
		assertEquals("20005", away.getStringExtra("userAccount"));
	}

	@Test
	public void noHistoryAndNoNetworkAreSaid() throws Exception {
		// Removing this user's entry leaves the history empty.
		server.state.getAsJsonObject("watchedRooms").remove("1");
		HistoryActivity page = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		waitFor(() -> page.historyListView.findViewById(R.id.no_fans_text) != null);
		assertEquals("还没有看过的房间", emptyText(page));

		// With the server stopped, a toast is shown and the empty text asks for a pull to retry.
		server.stop();
		HistoryActivity offline = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		waitForToast("获取数据失败");
		assertEquals("网络连接失败，请下拉重试", emptyText(offline));
		// A new server is started on the fixed port and assigned back to server, so code that runs
		// after this test finds one running.
		server = stubserver.ApiServer.start(stubserver.ApiServer.PORT);
	}
}
