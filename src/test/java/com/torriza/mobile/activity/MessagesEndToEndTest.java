package com.torriza.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torriza.message.ChatTestBase;
import com.torriza.message.model.ChatContact;
import com.torriza.message.ui.WpkChatActivity;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.User;

import java.util.Collections;

import org.jivesoftware.smack.XMPPConnection;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * As a new user tries it: a friend's private message reaches the user away from the app with a
 * notification, then shows with its badge in the messages page and opens in the chat; a system
 * notice shows in the notices tab and is cleared.
 */
public class MessagesEndToEndTest extends ChatTestBase {

	/** The text of the view, "" while it is not there yet. */
	private String text(int id) {
		// Returns "" rather than failing while the view is absent, so waitFor conditions can poll
		// before the page has built its rows.
		TextView view = (TextView) main.get().findViewById(id);
		return view == null ? "" : view.getText().toString();
	}

	@Test
	public void aPrivateMessageAndANoticeReachTheMessagesPage() throws Exception {
		User user = signIn(unique("u"), "阿明");
		String friendName = unique("f");
		XMPPConnection friend = client(friendName);
		startChat(user);

		// The app is left before the message is sent, so it arrives in the background and must
		// raise a notification.
		leaveApp();
		send(friend, user.userAccount, "{\"mId\":\"e1\",\"userId\":\"" + friendName
				+ "\",\"nickName\":\"小红\",\"headerUrl\":\"\",\"type\":\"2_0\",\"content\":\"晚上好\","
				+ "\"time\":\"2026-12-12 21:00:00\",\"videoId\":\"\",\"address\":\"\"}");
		NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Exactly one notification must appear. A duplicate for the same message keeps this wait
		// from passing.
		waitFor(() -> shadowOf(notices).getAllNotifications().size() == 1);
		// The notification text is the sender's nickname, a colon, then the message content.
		assertEquals("小红:晚上好", shadowOf(notices).getAllNotifications().get(0).extras
				.getString(Notification.EXTRA_TEXT));

		// Back in the app: the menu's messages row shows the conversation and its badge.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		// With MainActivity as the top task, ActivityManager reports the app as in front again.
		task.topActivity = new ComponentName(app, MainActivity.class.getName());
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
		main.start().resume();
		main.get().findViewById(R.id.hall_menu_btn).performClick();
		main.get().findViewById(R.id.menu_msg_layout).performClick();
		waitFor(() -> main.get().findViewById(R.id.contacter_list) != null);
		// The badge counts the one unread private message.
		assertEquals("1", text(R.id.msg_count));
		waitFor(() -> "小红".equals(text(R.id.contacter_name)));
		assertEquals("晚上好", text(R.id.contacter_content));

		// The row opens the chat with the message in its history; the badge goes.
		ListView rows = (ListView) ((com.torriza.mobile.widget.pull.PullToRefreshListView) main.get()
				.findViewById(R.id.contacter_list)).getRefreshableView();
		rows.performItemClick(null, 1, 0);
		Intent open = shadowOf(main.get()).getNextStartedActivity();
		// Main is paused while the chat runs and resumed after, as a real switch would do. The
		// badge is checked only after that resume.
		main.pause();
		WpkChatActivity chat = Robolectric.buildActivity(WpkChatActivity.class, open).setup().get();
		ListView history = (ListView) chat.findViewById(R.id.chat_list);
		// The first history item is the message received before the chat was opened.
		assertEquals("晚上好", ((ChatContact) history.getAdapter().getItem(0)).content);
		chat.finish();
		main.resume();
		assertEquals(View.GONE, main.get().findViewById(R.id.msg_count).getVisibility());

		// A system notice, with the app in front, shows in the notices tab and is cleared.
		send(client(unique("sys")), user.userAccount, "{\"type\":\"1_07\",\"nickName\":\"小美\","
				+ "\"userAccount\":\"13900000001\",\"content\":\"关注了你\",\"time\":\""
				+ System.currentTimeMillis() + "\"}");
		// The count alone is not enough: the badge must also be visible.
		waitFor(() -> "1".equals(text(R.id.notice_count))
				&& main.get().findViewById(R.id.notice_count).getVisibility() == View.VISIBLE);
		main.get().findViewById(R.id.radio_notice).performClick();
		waitFor(() -> main.get().findViewById(R.id.notice_clear) != null
				&& main.get().findViewById(R.id.notice_clear).getVisibility() == View.VISIBLE);
		main.get().findViewById(R.id.notice_clear).performClick();
		// Clearing goes through a confirmation dialog. Only its positive button clears.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> main.get().findViewById(R.id.notice_count).getVisibility() == View.GONE);

		// Leaving the page for the hall and coming back shows the conversations again.
		main.get().findViewById(R.id.sliding_left_btn).performClick();
		main.get().findViewById(R.id.menu_livehall_layout).performClick();
		main.get().findViewById(R.id.hall_menu_btn).performClick();
		main.get().findViewById(R.id.menu_msg_layout).performClick();
		waitFor(() -> main.get().findViewById(R.id.contacter_name) != null
				&& "小红".equals(text(R.id.contacter_name)));
	}
}
