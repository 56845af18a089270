package com.torriza.mobile.activity.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torriza.message.model.ChatContact;
import com.torriza.message.ui.WpkChatActivity;
import com.torriza.mobile.AppTestBase;
import com.torriza.mobile.activity.user.UserInfoActivity;
import com.torriza.mobile.database.MessageCountStore;
import com.torriza.mobile.database.MessageStore;
import com.torriza.mobile.database.RecentContactDao;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.Contacter;
import com.torriza.mobile.model.OpenfireMessage;
import com.torriza.mobile.model.User;
import com.torriza.mobile.utils.UserUtils;

import java.time.Duration;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each test signs in a new user; chats and notices are stored under that user's account, so rows
 * left by earlier tests are not counted.
 */
public class InfoPagesTest extends AppTestBase {

	private User user;

	@Before
	public void signIn() {
		user = new User();
		// The low eight digits of the clock plus a random 0 to 99 are joined as text. For example,
		// 12345678 and 42 give "u1234567842".
		user.userAccount = "u" + System.nanoTime() % 100000000 + new Random().nextInt(100);
		user.userId = user.userAccount;
		user.nickName = "阿明";
		UserUtils.saveUser(RuntimeEnvironment.getApplication(), user);
	}

	/**
	 * Stores one unread row per message from the partner, then the recent-contact entry holding
	 * the last message. Keep unread under 10 so the times read "20:0i". For unread 2, the messages
	 * are at 20:00 and 20:01 and the contact at 20:02.
	 */
	private void chat(String partner, String nick, int unread) {
		MessageCountStore store = new MessageCountStore(RuntimeEnvironment.getApplication());
		for (int i = 0; i < unread; i++) {
			store.insert(new ChatContact(partner + i, 1, user.userAccount + "_" + partner, partner,
					nick, "", 0, "消息" + i, "2026-12-12 20:0" + i + ":00", "", "", 1));
		}
		new RecentContactDao(RuntimeEnvironment.getApplication()).saveRecent(new Contacter(partner,
				nick, "", user.userAccount, 0, "消息" + (unread - 1), "2026-12-12 20:0" + unread + ":00"));
	}

	/**
	 * Each notice is one time unit later than the one before, so the last one saved is the newest.
	 * The notice tests expect it at the top.
	 */
	private void notices(int count) {
		MessageStore store = new MessageStore(RuntimeEnvironment.getApplication());
		for (int i = 0; i < count; i++) {
			OpenfireMessage notice = new OpenfireMessage();
			notice.type = "07";
			notice.nickName = "小美";
			notice.userAccount = "13900000001";
			notice.content = "通知" + i;
			notice.time = String.valueOf(1765000000000L + i);
			store.save(notice);
		}
	}

	private static String text(MainInfoActivity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void theMessagesPageShowsTheUnreadCountsAndSwitchesTabs() throws Exception {
		chat("p1", "小红", 2);
		chat("p2", "小兰", 1);
		notices(2);
		MainInfoActivity page = Robolectric.buildActivity(MainInfoActivity.class).setup().get();
		waitFor(() -> page.findViewById(R.id.contacter_list) != null);
		// The badge adds unread counts across conversations: 2 + 1 = 3.
		assertEquals("3", text(page, R.id.msg_count));
		assertEquals("2", text(page, R.id.notice_count));
		assertTrue(((RadioButton) page.findViewById(R.id.radio_msg)).isChecked());

		page.findViewById(R.id.radio_notice).performClick();
		// The notice list replaces the conversation list rather than being added beside it.
		waitFor(() -> page.findViewById(R.id.notice_list) != null
				&& page.findViewById(R.id.contacter_list) == null);
		page.findViewById(R.id.sliding_left_btn).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void withOnlyNoticesTheNoticeTabOpens() throws Exception {
		notices(1);
		MainInfoActivity page = Robolectric.buildActivity(MainInfoActivity.class).setup().get();
		waitFor(() -> page.findViewById(R.id.notice_list) != null);
		assertTrue(((RadioButton) page.findViewById(R.id.radio_notice)).isChecked());
		// With no unread chats, the message badge is hidden rather than showing 0.
		assertEquals(View.GONE, page.findViewById(R.id.msg_count).getVisibility());
	}

	@Test
	public void conversationsOpenTheChatAndAreDeleted() throws Exception {
		chat("p1", "小红", 2);
		chat("p2", "小兰", 1);
		MainInfoActivity page = Robolectric.buildActivity(MainInfoActivity.class).setup().get();
		waitFor(() -> page.findViewById(R.id.contacter_list) != null);
		// The two tab pages are found by their tags, "msg" and "notice".
		TabContacterFragment tab = (TabContacterFragment) page.getSupportFragmentManager()
				.findFragmentByTag("msg");
		ListView rows = tab.refreshListView.getRefreshableView();
		waitFor(() -> tab.contacterList.size() == 2);
		assertEquals("小红", tab.contacterList.get(0).nickName);
		assertEquals(2, tab.contacterList.get(0).newMsgCount);
		assertEquals(1, tab.contacterList.get(1).newMsgCount);

		// The first conversation is at position 1, because the list holds one more child than it
		// has conversations; see the long-press test, where one conversation gives two children.
		rows.performItemClick(null, 1, 0);
		Intent open = shadowOf(page).getNextStartedActivity();
		assertEquals(WpkChatActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("p1", open.getStringExtra("toUId"));
		assertEquals("小红", open.getStringExtra("nickName"));

		// Deleting 小红 removes the recent entry and both of p1's unread rows. Only p2's single
		// unread row is left.
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 1, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> tab.contacterList.size() == 1);
		assertEquals(1, new RecentContactDao(page).listRecent(user.userAccount).size());
		waitFor(() -> new MessageCountStore(page).getCount(user.userAccount, 1) == 1);

		page.findViewById(R.id.new_conversation).performClick();
		assertEquals(FollowersAndFansActivity.class, nextScreen(page));
	}

	/** Holds a finger on the view's right side past the long-press time, then lifts it. */
	private static void longPress(ListView rows, View view) {
		// Touch points are relative to the list, 10 px inside the view's right edge and halfway
		// down it.
		int[] at = new int[2], list = new int[2];
		view.getLocationInWindow(at);
		rows.getLocationInWindow(list);
		float x = at[0] - list[0] + view.getWidth() - 10;
		float y = at[1] - list[1] + view.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		rows.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Two seconds of main-looper time is far past the platform's long-press timeout, so the
		// long click fires before the finger lifts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		long up = SystemClock.uptimeMillis();
		// The lift reuses the down time so it ends the same gesture.
		rows.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private TabContacterFragment messagesTab(MainInfoActivity page) throws Exception {
		waitFor(() -> page.findViewById(R.id.contacter_list) != null);
		return (TabContacterFragment) page.getSupportFragmentManager().findFragmentByTag("msg");
	}

	@Test
	public void aLongPressAsksToDeleteAConversationAndOpensNoChat() throws Exception {
		chat("p1", "小红", 1);
		MainInfoActivity page = Robolectric.buildActivity(MainInfoActivity.class).setup().get();
		TabContacterFragment tab = messagesTab(page);
		ListView rows = tab.refreshListView.getRefreshableView();
		waitFor(() -> tab.contacterList.size() == 1 && rows.getChildCount() == 2);
		longPress(rows, rows.getChildAt(1));
		AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(asked.isShowing());
		// A long press must not also act as a tap that opens the chat.
		assertNull(shadowOf(page).getNextStartedActivity());

		asked.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> page.findViewById(R.id.contacter_empty).isShown());
		// Once the list is empty, a long press on the empty view must raise no new dialog. The
		// latest dialog is still the one answered above.
		longPress(rows, page.findViewById(R.id.contacter_empty));
		assertSame(asked, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void theMessagesPageKeepsOnePageWhenRecreated() throws Exception {
		chat("p1", "小红", 1);
		ActivityController<MainInfoActivity> controller =
				Robolectric.buildActivity(MainInfoActivity.class).setup();
		waitFor(() -> controller.get().findViewById(R.id.contacter_list) != null);
		// After recreation the restored page must not get a second copy stacked in content_frame.
		controller.recreate();
		MainInfoActivity page = controller.get();
		waitFor(() -> page.findViewById(R.id.contacter_list) != null);
		assertEquals(1, ((ViewGroup) page.findViewById(R.id.content_frame)).getChildCount());
	}

	@Test
	public void noticesComeInPagesAreReadAndCleared() throws Exception {
		notices(12);
		MainInfoActivity page = Robolectric.buildActivity(MainInfoActivity.class).setup().get();
		waitFor(() -> page.findViewById(R.id.notice_list) != null);
		TabNoticeFragment tab = (TabNoticeFragment) page.getSupportFragmentManager()
				.findFragmentByTag("notice");
		// The 12 notices arrive as a first page of 10, newest first.
		waitFor(() -> tab.messages.size() == 10);
		assertEquals("通知11", tab.messages.get(0).content);
		assertEquals(View.VISIBLE, tab.clearBar.getVisibility());
		ListView rows = tab.pullListView.getRefreshableView();
		// ListView has no getter for its scroll listener, so it is read by reflection. The tall
		// layout gives the rows room before the fling is reported.
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(rows, "mOnScrollListener");
		rows.layout(0, 0, 480, 4000);
		scroll.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
		waitFor(() -> tab.messages.size() == 12);

		rows.performItemClick(null, 1, 0);
		// Opening a notice marks it read ("1"), which cuts the stored unread count from 12 to 11.
		assertEquals("1", tab.messages.get(0).state);
		assertEquals(11, new MessageStore(page).getCount(user.userAccount));
		assertEquals(UserInfoActivity.class, nextScreen(page));

		tab.clearBar.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> tab.messages.isEmpty());
		// Clearing empties the store, not only the shown list.
		assertEquals(0, new MessageStore(page).queryMessages(user.userAccount, 0, 20).size());
		assertEquals(View.GONE, tab.clearBar.getVisibility());
	}
}
