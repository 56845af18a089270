package com.torriza.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torriza.message.XmppManager;
import com.torriza.message.model.IMMessage;
import com.torriza.mobile.database.PrivateChatDao;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.MultiMessage;
import com.torriza.mobile.model.PriChatMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.AbstractConnectionListener;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.Form;
import org.jivesoftware.smackx.FormField;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The room's chat runs on the local XMPP server (stubs/xmpp/start.sh); the host's own client,
 * here a plain Smack client, opens the room that the app joins.
 */
public class ChatroomTest extends LiveTestBase {

	/**
	 * Disconnected after each test so the host's login does not outlive the test.
	 */
	private XMPPConnection hostClient;
	/**
	 * Written by Smack's listener thread and read by waitFor, hence a concurrent list.
	 */
	private final List<String> heard = new CopyOnWriteArrayList<String>();

	@After
	public void closeHost() {
		if (hostClient != null) {
			XmppManager.disconnect(hostClient);
		}
	}

	/** A logged-in chat client of the account (made when missing, its password the account). */
	static XMPPConnection chatClient(String account) throws Exception {
		// This is the local server on port 5222 with service name 127.0.0.1. SASL is off and TLS
		// is required, so the server must offer TLS.
		ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", 5222,
				"127.0.0.1");
		config.setSASLAuthenticationEnabled(false);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
		XMPPConnection connection = new XMPPConnection(config);
		connection.connect();
		// Creating an account that exists throws. Either way, the login below uses the account
		// name as the password.
		try {
			connection.getAccountManager().createAccount(account, account);
		} catch (XMPPException e) {
			// it exists
		}
		connection.login(account, account);
		return connection;
	}

	/** The host opens the room (with the key, when one is given) and hears what is said. */
	private MultiUserChat openHostRoom(String roomId, String key) throws Exception {
		hostClient = chatClient("host" + roomId);
		// The room address is the room id at the local conference service, the same room the app
		// joins.
		MultiUserChat room = new MultiUserChat(hostClient, roomId + "@conference.127.0.0.1");
		room.join("主播");
		// Submitting the answer form configures the new room; a given key becomes its secret.
		Form form = room.getConfigurationForm().createAnswerForm();
		if (key != null) {
			form.setAnswer("muc#roomconfig_roomsecret", key);
		}
		room.sendConfigurationForm(form);
		// The listener is added after configuration, so only messages sent later are heard.
		room.addMessageListener(new PacketListener() {
			@Override
			public void processPacket(Packet packet) {
				heard.add(((Message) packet).getBody());
			}
		});
		return room;
	}

	private SubChatroomActivity enterJoined(String roomId) throws Exception {
		// Logging the account in once creates it on the chat server before the app enters the
		// room.
		XmppManager.disconnect(chatClient("13900000001"));
		SubChatroomActivity room = enterRoom(roomId);
		TextView chat = (TextView) room.findViewById(R.id.public_chat);
		// The welcome line shows once the app has joined the room.
		waitFor(() -> chat.getText().toString().contains("欢迎进入直播间"));
		return room;
	}

	@Test
	public void messagesGoToEveryoneInTheRoomAndTheirsShowHere() throws Exception {
		signIn("13900000001");
		MultiUserChat hostRoom = openHostRoom("20001", null);
		SubChatroomActivity room = enterJoined("20001");
		type(room, R.id.et_chat_input, "大家好");
		room.findViewById(R.id.btn_chat_send).performClick();
		waitFor(() -> !heard.isEmpty() && heard.get(heard.size() - 1).contains("大家好"));
		// Chat goes out as a MultiMessage in JSON, sent under the user's nickname.
		MultiMessage sent = new Gson().fromJson(heard.get(heard.size() - 1), MultiMessage.class);
		assertEquals(MultiMessage.TYPE_CHAT, sent.type);
		assertEquals("小美", sent.fromNickName);
		TextView chat = (TextView) room.findViewById(R.id.public_chat);
		waitFor(() -> chat.getText().toString().contains("小美 说: 大家好"));

		MultiMessage hello = new MultiMessage();
		hello.type = MultiMessage.TYPE_CHAT;
		hello.fromNickName = "甜甜";
		hello.toNickName = "小美";
		hello.body = "欢迎";
		// A message with a toNickName is shown as addressed to that person.
		hostRoom.sendMessage(new Gson().toJson(hello));
		waitFor(() -> chat.getText().toString().contains("甜甜 对 小美 说: 欢迎"));
	}

	@Test
	public void aTakenNicknameJoinsUnderTheAccountId() throws Exception {
		signIn("13900000001");
		MultiUserChat hostRoom = openHostRoom("20001", null);
		// Another client takes the user's nickname first, so the app must join under a different
		// name.
		XMPPConnection guest = chatClient("guest20001");
		new MultiUserChat(guest, "20001@conference.127.0.0.1").join("小美");
		enterJoined("20001");
		waitFor(() -> {
			for (java.util.Iterator<String> it = hostRoom.getOccupants(); it.hasNext();) {
				// An occupant's nickname follows the slash; the app adds 100001 in brackets after
				// the taken name.
				if (it.next().endsWith("/小美(100001)")) {
					return true;
				}
			}
			return false;
		});
		// The guest is disconnected here, because closeHost only covers the host.
		XmppManager.disconnect(guest);
	}

	@Test
	public void aRoomJoinedBeforeTheChatLoggedInAgainIsLeftWithoutAnError() throws Exception {
		signIn("13900000001");
		openHostRoom("20001", null);
		enterJoined("20001");
		// The chat services are stopped before the screens close, so the leave runs against that
		// stopped state.
		XmppManager.stopServices(RuntimeEnvironment.getApplication());
		List<Throwable> uncaught = new CopyOnWriteArrayList<Throwable>();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		// Errors on any thread, including the leaveroom thread, are collected here instead of
		// ending the run. The old handler is put back in finally.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
		try {
			closeScreens();
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				// The leave runs on a thread named leaveroom; the test waits up to 5 seconds for
				// it before checking.
				if ("leaveroom".equals(thread.getName())) {
					thread.join(5000);
				}
			}
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
		// Compared as a string so that a failure prints the collected errors.
		assertEquals("[]", uncaught.toString());
	}

	@Test
	public void aRoomWithAKeyIsJoinedWithTheKeyTheServerGives() throws Exception {
		signIn("13900000001");
		// The stub server hands out k3y for this room, the same key the host sets.
		server.state.getAsJsonObject("roomKeys").add("20003", new Gson().toJsonTree(
				java.util.Collections.singletonMap("password", "k3y")));
		openHostRoom("20003", "k3y");
		enterJoined("20003");
	}

	@Test
	public void aWrongKeyLeavesTheRoomWithoutChat() throws Exception {
		signIn("13900000001");
		// The server hands out "old" while the room's key is k3y, so the join is refused.
		server.state.getAsJsonObject("roomKeys").add("20003", new Gson().toJsonTree(
				java.util.Collections.singletonMap("password", "old")));
		openHostRoom("20003", "k3y");
		// Creates the account on the chat server first, as enterJoined does.
		XmppManager.disconnect(chatClient("13900000001"));
		List<String> closed = new CopyOnWriteArrayList<String>();
		// The listener is added to the app's connection before entering, to tell which side closed
		// it.
		XmppManager.getConnection().addConnectionListener(new AbstractConnectionListener() {
			@Override
			public void connectionClosed() {
				closed.add("by the app");
			}

			@Override
			public void connectionClosedOnError(Exception e) {
				closed.add("by the server");
			}
		});
		enterRoom("20003");
		waitFor(() -> ShadowToast.showedToast("聊天服务器连接失败"));
		// the connection that failed to join is closed, not left logged in beside the next one
		waitFor(() -> !closed.isEmpty());
		// Only the app's own close is expected, not a close on error.
		assertEquals("[by the app]", closed.toString());
	}

	private void broadcast(String action, String body) {
		IMMessage message = new IMMessage();
		message.setBody(body);
		Intent intent = new Intent(action);
		// The broadcast is limited to the app's package, and the message travels under
		// immessage.key.
		intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		intent.putExtra("immessage.key", message);
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
	}

	@Test
	public void privateMessagesShowAndStayInTheHistoryUntilDeleted() throws Exception {
		signIn("13900000001");
		SubChatroomActivity room = enterRoom("20001");
		PriChatMessage whisper = new PriChatMessage();
		whisper.setType("3_1");
		whisper.setFromNickName("老王");
		whisper.setToNickName("小美");
		whisper.setBody("晚上好");
		whisper.setRoom_id("20001");
		broadcast("lovesong.user.privatemessage", new Gson().toJson(whisper));
		TextView privateChat = (TextView) room.findViewById(R.id.private_chat);
		waitFor(() -> privateChat.getText().toString().contains("老王 对 小美 说: 晚上好"));

		room.selectTab(1);
		room.findViewById(R.id.btn_private_history).performClick();
		PrivateChatActivity history = follow(room, PrivateChatActivity.class);
		TextView content = (TextView) history.findViewById(R.id.tv_private_content);
		assertTrue(content.getText().toString().contains("老王对我说 :晚上好"));
		history.findViewById(R.id.ib_del).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog())
				.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> content.getText().length() == 0);

		// The history is stored under the user's account and the room id joined by "_", and
		// nothing is left from 0.
		assertTrue(new PrivateChatDao(history).getMessages("13900000001_20001", 0).isEmpty());
	}

	@Test
	public void theHostsKickActionsForbidTalkAndPutOut() throws Exception {
		signIn("13900000001");
		SubChatroomActivity room = enterRoom("20001");
		// The body is JSON inside a JSON string, hence the double escapes. Action 1, with the
		// room's id as executor, forbids talk.
		broadcast("lovesong.user.fobidenkick", "{\"body\":\"{\\\"action_id\\\":\\\"1\\\","
				+ "\\\"room_id\\\":\\\"20001\\\",\\\"reason\\\":\\\"\\\",\\\"executor\\\":\\\"20001\\\"}\"}");
		waitFor(() -> room.isForbidTalk);
		type(room, R.id.et_chat_input, "还能说吗");
		room.findViewById(R.id.btn_chat_send).performClick();
		// A forbidden user's text stays in the input and is not sent.
		assertTrue(ShadowToast.showedToast("您已被禁言"));
		assertEquals("还能说吗", ((TextView) room.findViewById(R.id.et_chat_input)).getText()
				.toString());
		// another room's action, or someone else's, is not obeyed
		broadcast("lovesong.user.fobidenkick", "{\"body\":\"{\\\"action_id\\\":\\\"2\\\","
				+ "\\\"room_id\\\":\\\"20002\\\",\\\"reason\\\":\\\"\\\",\\\"executor\\\":\\\"20002\\\"}\"}");
		// Action 2 with fan01 as executor is ignored; only the room's own id is obeyed.
		broadcast("lovesong.user.fobidenkick", "{\"body\":\"{\\\"action_id\\\":\\\"2\\\","
				+ "\\\"room_id\\\":\\\"20001\\\",\\\"reason\\\":\\\"\\\",\\\"executor\\\":\\\"fan01\\\"}\"}");
		assertFalse(room.isFinishing());
		// Action 2 from the room itself puts the user out.
		broadcast("lovesong.user.fobidenkick", "{\"body\":\"{\\\"action_id\\\":\\\"2\\\","
				+ "\\\"room_id\\\":\\\"20001\\\",\\\"reason\\\":\\\"\\\",\\\"executor\\\":\\\"20001\\\"}\"}");
		waitFor(room::isFinishing);
		assertTrue(ShadowToast.showedToast("您已被请出房间"));
	}

	@Test
	public void aRoomWhoseHostStoppedIsLeftWithTheNotice() throws Exception {
		signIn("13900000001");
		// Entering room 20005 leads straight to the host's stop notice and the room closes.
		SubChatroomActivity room = enterRoom("20005");
		waitFor(room::isFinishing);
		assertTrue(ShadowToast.showedToast("米粒已结束直播"));
	}

	@Test
	public void theServerRefusesAKickedUserAndSilencesAForbiddenOne() throws Exception {
		signIn("13900000001");
		com.google.gson.JsonObject key = new com.google.gson.JsonObject();
		com.google.gson.JsonArray kicked = new com.google.gson.JsonArray();
		kicked.add("13900000001");
		key.add("kicked", kicked);
		server.state.getAsJsonObject("roomKeys").add("20004", key);
		try {
			// enterRoom throws the server's refusal message when entry is refused.
			enterRoom("20004");
			throw new AssertionError("entered");
		} catch (IllegalStateException refused) {
			assertEquals("您已被请出该房间", refused.getMessage());
		}
		key.remove("kicked");
		// The same list is moved from kicked to forbidden: entry now succeeds, but talk is
		// forbidden from the start.
		key.add("forbidden", kicked);
		SubChatroomActivity room = enterRoom("20004");
		assertTrue(room.isForbidTalk);
	}
}
