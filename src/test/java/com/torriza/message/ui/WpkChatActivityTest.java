package com.torriza.message.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torriza.message.ChatTestBase;
import com.torriza.message.model.ChatContact;
import com.torriza.mobile.database.MessageCountStore;
import com.torriza.mobile.database.RecentContactDao;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.User;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class WpkChatActivityTest extends ChatTestBase {

	@Test
	public void theChatShowsItsHistoryInPagesAndSendsAndReceivesMessages() throws Exception {
		User user = signIn(unique("u"), "阿明");
		String friendName = unique("f");
		XMPPConnection friend = client(friendName);
		startChat(user);
		// The store keys a chat by the user's account and the friend's name joined by "_"; the
		// same key is read back below.
		String chatKey = user.userAccount + "_" + friendName;
		MessageCountStore store = new MessageCountStore(app);
		// There are twelve history rows with rising minutes. The first page of ten holds messages
		// 3 to 12, and the older page adds 1 and 2.
		for (int i = 1; i <= 12; i++) {
			store.insert(new ChatContact("h" + i, 1, chatKey, friendName, "小红", "", 0,
					"旧消息" + i, String.format("2026-12-11 10:%02d:00", i), "", "", 1));
		}

		Intent intent = new Intent(app, WpkChatActivity.class);
		intent.putExtra("toUId", friendName);
		intent.putExtra("nickName", "小红");
		intent.putExtra("headerUrl", "");
		WpkChatActivity chat = Robolectric.buildActivity(WpkChatActivity.class, intent).setup().get();
		assertEquals("小红", ((TextView) chat.findViewById(R.id.chat_title)).getText().toString());
		ListView list = (ListView) chat.findViewById(R.id.chat_list);
		// Only the latest ten of the twelve show, oldest first.
		assertEquals(10, list.getAdapter().getCount());
		assertEquals("旧消息3", ((ChatContact) list.getAdapter().getItem(0)).content);
		// Opening the chat clears the count read with 1 for this key.
		assertEquals(0, store.getCount(chatKey, 1));
		// Scrolling to the top brings the older page.
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
		// Reporting a touch scroll is enough to load the older page; the list is not moved.
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		assertEquals(12, list.getAdapter().getCount());
		assertEquals("旧消息1", ((ChatContact) list.getAdapter().getItem(0)).content);

		// A text with an emoji goes to the friend, with this user as its sender.
		PacketCollector received = friend.createPacketCollector(new PacketTypeFilter(Message.class));
		chat.findViewById(R.id.chat_emoji_btn).performClick();
		GridView emoji = (GridView) chat.findViewById(R.id.chat_emoji_grid);
		// Tapping the first face puts it into the input. The typed text is appended to it below.
		emoji.performItemClick(null, 0, 0);
		String face = chat.emojiList.get(0).get("name");
		// type replaces the field's text, so the face already in it is read first and kept.
		type(chat, R.id.chat_input, ((TextView) chat.findViewById(R.id.chat_input)).getText() + "你好");
		chat.findViewById(R.id.chat_send).performClick();
		// nextResult gives null after five seconds without a message, which makes the test fail
		// here.
		JSONObject body = new JSONObject(((Message) received.nextResult(5000)).getBody());
		assertEquals(face + "你好", body.getString("content"));
		assertEquals(user.userAccount, body.getString("userId"));
		assertEquals("阿明", body.getString("nickName"));
		assertEquals("2_0", body.getString("type"));
		// Twelve history items plus the one just sent.
		assertEquals(13, list.getAdapter().getCount());
		assertEquals(face + "你好", new RecentContactDao(app).listRecent(user.userAccount).get(0).content);

		// The friend's answer shows in the open chat and is kept as read.
		send(friend, user.userAccount, "{\"mId\":\"r1\",\"userId\":\"" + friendName
				+ "\",\"nickName\":\"小红\",\"headerUrl\":\"\",\"type\":\"2_0\",\"content\":\"收到\","
				+ "\"time\":\"2026-12-12 21:00:00\",\"videoId\":\"\",\"address\":\"\"}");
		// The answer arrives on another thread, so the main looper is run until the list reaches
		// 14.
		waitFor(() -> list.getAdapter().getCount() == 14);
		assertEquals("收到", ((ChatContact) list.getAdapter().getItem(13)).content);
		// 12 history + 1 sent + 1 received = 14, all kept and within the page of 20.
		assertEquals(14, store.getMessages(chatKey, 0, 20).size());
		// The answer came while the chat was open, so it adds nothing to the count.
		assertEquals(0, store.getCount(chatKey, 1));
		assertTrue(broadcasts("android.intent.action.NEWCHAT_MSG_COUNT").size() > 0);
	}
}
