package com.torriza.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torriza.message.ChatTestBase;
import com.torriza.message.XmppManager;
import com.torriza.message.service.IMChatService;
import com.torriza.mobile.config.AppConfig;
import com.torriza.mobile.database.MessageCountStore;
import com.torriza.mobile.model.User;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.OfflineMessageManager;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.ArrayBlockingQueue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ChatLoginTest extends ChatTestBase {

	@Test
	public void theMainScreenLogsTheUserInToChatAsPresentAndStartsTheChatService() throws Exception {
		User user = signIn(unique("u"), "阿明");
		XMPPConnection friend = client(unique("f"));
		Robolectric.buildActivity(MainActivity.class).setup();
		// loginFlag turns true only once the background chat login has succeeded.
		waitFor(() -> AppConfig.loginFlag);

		XMPPConnection chat = XmppManager.getConnection();
		assertTrue(chat.isAuthenticated());
		// The full address ends in "/" and a resource; only the bare part is compared.
		assertEquals(user.userAccount + "@127.0.0.1", chat.getUser().split("/")[0]);
		assertNotNull(startedService(IMChatService.class));
		// Present: a message to the bare address reaches the app at once.
		PacketCollector collector = chat.createPacketCollector(new PacketTypeFilter(Message.class));
		Message message = new Message(user.userAccount + "@127.0.0.1");
		message.setBody("hello");
		friend.sendPacket(message);
		assertEquals("hello", ((Message) collector.nextResult(5000)).getBody());
	}

	@Test
	public void stoppingTheChatEndsWhenTheConnectionsWriterMissedItsWakeUp() throws Exception {
		startChat(signIn(unique("u"), "阿明"));
		XMPPConnection chat = XmppManager.getConnection();
		// Smack's writer waits on a queue that the disconnect no longer wakes, as when the
		// wake-up falls between its check and its wait.
		Field writerField = XMPPConnection.class.getDeclaredField("packetWriter");
		writerField.setAccessible(true);
		Object writer = writerField.get(chat);
		Field queue = writer.getClass().getDeclaredField("queue");
		queue.setAccessible(true);
		// The writer keeps waiting on its old queue, so whatever the disconnect puts into this new
		// one never wakes it.
		queue.set(writer, new ArrayBlockingQueue<Object>(1));
		// Stopping runs on its own thread, so a hang shows as a live thread after the ten-second
		// join instead of blocking the test.
		Thread stopping = new Thread(() -> XmppManager.stopServices(app));
		stopping.start();
		stopping.join(10000);
		assertFalse(stopping.isAlive());
		assertFalse(chat.isConnected());
	}

	@Test
	public void withoutAChatAccountTheLoginFailsAndSaysSo() throws Exception {
		User user = signIn(unique("u"), "阿明");
		// This account name never exists on the chat server. It is saved so that the main screen
		// logs in with it.
		user.userAccount = unique("none");
		com.torriza.mobile.utils.UserUtils.saveUser(app, user);
		Robolectric.buildActivity(MainActivity.class).setup();
		// A longer wait than the usual ten seconds leaves room for the login to give up.
		waitFor(() -> ShadowToast.showedToast("聊天服务器登录失败"), 60000);
		assertFalse(AppConfig.loginFlag);
		assertNull(startedService(IMChatService.class));
	}

	@Test
	public void messagesTheServerKeptAreHandledOnceTheChatServiceListens() throws Exception {
		User user = signIn(unique("u"), "阿明");
		String friendName = unique("f");
		startChat(user);
		leaveApp();
		final Message kept = new Message(user.userAccount + "@127.0.0.1");
		kept.setFrom(friendName + "@127.0.0.1/Smack");
		kept.setBody("{\"mId\":\"k1\",\"userId\":\"" + friendName + "\",\"nickName\":\"小红\","
				+ "\"headerUrl\":\"\",\"type\":\"2_0\",\"content\":\"在吗\",\"time\":"
				+ "\"2026-12-12 08:00:00\",\"videoId\":\"\",\"address\":\"\"}");
		// This manager hands out one kept message and deletes nothing, so the test does not depend
		// on the server storing it.
		main.get().setupChat(new OfflineMessageManager(XmppManager.getConnection()) {
			@Override
			public Iterator<Message> getMessages() {
				return Collections.singletonList(kept).iterator();
			}

			@Override
			public void deleteMessages() {
			}
		});

		// Creating the service is what makes it listen, and the kept message is counted only after
		// that.
		Robolectric.buildService(IMChatService.class).create();
		// This count is keyed by the user's account alone, unlike the per-chat key in the test
		// below.
		waitFor(() -> new MessageCountStore(app).getCount(user.userAccount, 1) == 1);
	}

	@Test
	public void aMessageSentWhileTheUserWasAwayArrivesAfterTheLogin() throws Exception {
		User user = signIn(unique("u"), "阿明");
		String friendName = unique("f");
		XMPPConnection friend = client(friendName);
		send(friend, user.userAccount, "{\"mId\":\"a1\",\"userId\":\"" + friendName
				+ "\",\"nickName\":\"小红\",\"headerUrl\":\"\",\"type\":\"2_0\",\"content\":"
				+ "\"早上好\",\"time\":\"2026-12-12 08:00:00\",\"videoId\":\"\",\"address\":\"\"}");
		// The server answers the friend's next request only after it has kept the message.
		friend.getAccountManager().getAccountAttributes();

		startChat(user);
		// The message is counted once under the account_friend chat key.
		waitFor(() -> new MessageCountStore(app).getCount(user.userAccount + "_" + friendName, 1) == 1);
	}
}
