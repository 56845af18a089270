package com.torriza.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.torriza.live.chatroom.ChatRoomBottom;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.HostInfo;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HostInfoTest extends LiveTestBase {

	private Dialog openHostSheet(SubChatroomActivity room) {
		room.findViewById(R.id.btn_host_info).performClick();
		return dialog();
	}

	/** Whether the sheet has the user's host group, which its follow button needs. */
	private static boolean hostGroupKnown(SubChatroomActivity room) {
		try {
			// The field is private and read by name, so renaming it makes this helper fail with an
			// AssertionError.
			Field group = ChatRoomBottom.class.getDeclaredField("followGroup");
			group.setAccessible(true);
			return group.get(ChatRoomBottom.getInstance(room)) != null;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private boolean follows() {
		// This matches the serialized text, so it depends on both keys being adjacent and in this
		// order.
		return server.state.getAsJsonArray("follows").toString()
				.contains("\"user_account\":\"13900000001\",\"follow_account\":\"20001\"");
	}

	@Test
	public void theHostIsFollowedAndUnfollowed() throws Exception {
		signIn("13900000001");
		SubChatroomActivity room = enterRoom("20001");
		Dialog sheet = openHostSheet(room);
		assertEquals("甜甜", ((TextView) sheet.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("开播时间  ：正在直播",
				((TextView) sheet.findViewById(R.id.tv_next_play)).getText().toString());
		TextView follow = (TextView) sheet.findViewById(R.id.tv_follow);
		// the follow button works once the user's host group is known
		waitFor(() -> hostGroupKnown(room));
		sheet.findViewById(R.id.ll_follow).performClick();
		waitFor(() -> "取消关注".equals(follow.getText().toString()));
		assertTrue(ShadowToast.showedToast("关注成功"));
		assertTrue(follows());
		// the server answers -51 (already followed), so the host is unfollowed
		sheet.findViewById(R.id.ll_follow).performClick();
		waitFor(() -> "关注".equals(follow.getText().toString()));
		assertTrue(ShadowToast.showedToast("已取消关注"));
		assertFalse(follows());
	}

	@Test
	public void theShowTimeReminderIsSetAndCancelled() throws Exception {
		signIn("13900000001");
		SubChatroomActivity room = enterRoom("20001");
		Dialog sheet = openHostSheet(room);
		TextView remind = (TextView) sheet.findViewById(R.id.tv_attention);
		sheet.findViewById(R.id.ll_attention).performClick();
		waitFor(() -> "取消提醒".equals(remind.getText().toString()));
		// The key joins the account and host1, which is the host behind room 20001 in the server's
		// state.
		assertTrue(server.state.getAsJsonObject("reminders").has("13900000001/host1"));
		sheet.findViewById(R.id.ll_attention).performClick();
		waitFor(() -> "开播提醒".equals(remind.getText().toString()));
		assertFalse(server.state.getAsJsonObject("reminders").has("13900000001/host1"));
	}

	@Test
	public void aVisitorIsAskedToLogInForTheReminder() throws Exception {
		// No signIn here, so the room is entered as a visitor with an empty id and account.
		SubChatroomActivity room = enterRoom("20001");
		Dialog sheet = openHostSheet(room);
		sheet.findViewById(R.id.ll_attention).performClick();
		// A visitor is sent off to log in, with the room waiting for the result under request code
		// 66.
		assertEquals(66, shadowOf(room).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void theSheetLeadsBackToTheHallOrOnToTheNextRoom() throws Exception {
		signIn("13900000001");
		SubChatroomActivity room = enterRoom("20001");
		// The info row closes this room and starts the next one, 20002.
		openHostSheet(room).findViewById(R.id.rl_info).performClick();
		waitFor(room::isFinishing);
		Intent next = shadowOf(room).getNextStartedActivity();
		assertEquals(SubChatroomActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("20002", ((HostInfo) next.getSerializableExtra("host")).room_id);

		// It is opened through open() so that it too is torn down after the test.
		SubChatroomActivity second = open(SubChatroomActivity.class, next);
		openHostSheet(second).findViewById(R.id.ll_back_hall).performClick();
		assertTrue(second.isFinishing());
	}
}
