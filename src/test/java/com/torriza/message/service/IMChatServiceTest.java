package com.torriza.message.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.torriza.message.ChatTestBase;
import com.torriza.message.model.IMMessage;
import com.torriza.mobile.config.AppVersion;
import com.torriza.mobile.database.MessageCountStore;
import com.torriza.mobile.database.MessageStore;
import com.torriza.mobile.database.RecentContactDao;
import com.torriza.mobile.model.Contacter;
import com.torriza.mobile.model.OpenfireMessage;
import com.torriza.mobile.model.User;

import java.util.Collections;
import java.util.List;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Presence;
import org.junit.Test;
import org.robolectric.Robolectric;

public class IMChatServiceTest extends ChatTestBase {

	private static String privateMessage(String from, String nick, String text) {
		// nanoTime gives each message its own mId, so two sends are never taken for one message.
		return "{\"mId\":\"m" + System.nanoTime() + "\",\"userId\":\"" + from + "\",\"nickName\":\""
				+ nick + "\",\"headerUrl\":\"\",\"type\":\"2_0\",\"content\":\"" + text
				+ "\",\"time\":\"2026-12-12 21:00:00\",\"videoId\":\"\",\"address\":\"\"}";
	}

	private static String notice(String type, String content) {
		// The "1_" prefix is joined to the notice type, such as "1_07".
		return "{\"type\":\"1_" + type + "\",\"nickName\":\"小美\",\"userAccount\":\"13900000001\","
				+ "\"content\":\"" + content + "\",\"time\":\"" + System.currentTimeMillis() + "\"}";
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
	}

	@Test
	public void aPrivateMessageIsStoredAsUnreadWithItsSenderAndNotified() throws Exception {
		User user = signIn(unique("u"), "阿明");
		String friendName = unique("f");
		XMPPConnection friend = client(friendName);
		startChat(user);
		// The app is put in the background, since notifications are expected only while it is not
		// in front.
		leaveApp();

		send(friend, user.userAccount, privateMessage(friendName, "小红", "你好"));
		waitFor(() -> notifications().size() == 1);

		MessageCountStore store = new MessageCountStore(app);
		// One unread message is counted under the account as a whole, and one under
		// "account_friend" for this sender.
		assertEquals(1, store.getCount(user.userAccount, 1));
		assertEquals(1, store.getCount(user.userAccount + "_" + friendName, 1));
		List<Contacter> recent = new RecentContactDao(app).listRecent(user.userAccount);
		assertEquals(friendName, recent.get(0).userId);
		assertEquals("你好", recent.get(0).content);
		Notification notification = notifications().get(0);
		assertEquals("您有1条未读私信！", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("小红:你好", notification.extras.getString(Notification.EXTRA_TEXT));
		// Tapping the notification opens tab 2, the private messages.
		assertEquals(2, shadowOf(notification.contentIntent).getSavedIntent()
				.getIntExtra("infoTabId", 0));
		assertEquals(1, broadcasts("android.intent.action.NEWCHAT_MSG_COUNT").size());
	}

	@Test
	public void aPrivateAlertAfterASystemAlertOpensThePrivateTab() throws Exception {
		User user = signIn(unique("u"), "阿明");
		XMPPConnection system = client(unique("sys"));
		String friendName = unique("f");
		XMPPConnection friend = client(friendName);
		startChat(user);
		leaveApp();

		send(system, user.userAccount, notice("07", "关注了你"));
		waitFor(() -> notifications().size() == 1);
		send(friend, user.userAccount, privateMessage(friendName, "小红", "你好"));
		// The first notification turns into the private one, and its tap target moves to tab 2
		// with it.
		waitFor(() -> notifications().get(0).extras.getString(Notification.EXTRA_TITLE).contains("私信"));
		assertEquals(2, shadowOf(notifications().get(0).contentIntent).getSavedIntent()
				.getIntExtra("infoTabId", 0));
	}

	@Test
	public void aPresenceFromAnAddressWithoutResourceIsBroadcast() throws Exception {
		startChat(signIn(unique("u"), "阿明"));
		// The contact service is given a start command so that it sets itself up before the
		// listener uses it.
		IMContactService contacts = Robolectric.buildService(IMContactService.class).create()
				.startCommand(0, 1).get();
		Presence offline = new Presence(Presence.Type.unavailable);
		// The address carries no "/resource" part, and its presence must still be broadcast.
		offline.setFrom(unique("f") + "@127.0.0.1");
		new RosterListener(contacts).presenceChanged(offline);
		assertEquals(1, broadcasts("lovesong.presence.changed").size());
	}

	@Test
	public void aSystemNoticeIsKeptNotifiedAndBroadcastExceptType13() throws Exception {
		User user = signIn(unique("u"), "阿明");
		XMPPConnection system = client(unique("sys"));
		startChat(user);
		leaveApp();

		// Type 13 is broadcast but neither stored nor counted, so two broadcasts come out and only
		// one stored message.
		send(system, user.userAccount, notice("13", "只提示"));
		send(system, user.userAccount, notice("07", "关注了你"));
		waitFor(() -> broadcasts("lovesong.sys.newmessage").size() == 2);

		List<OpenfireMessage> kept = new MessageStore(app).queryMessages(user.userAccount, 0, 10);
		assertEquals(1, kept.size());
		assertEquals("07", kept.get(0).type);
		assertEquals("关注了你", kept.get(0).content);
		assertEquals(1, new MessageStore(app).getCount(user.userAccount));
		assertEquals("您有1条未读消息！", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
		// Broadcasts keep the send order, so index 1 is the "07" notice.
		IMMessage broadcast = broadcasts("lovesong.sys.newmessage").get(1)
				.getParcelableExtra("immessage.key");
		assertTrue(broadcast.getBody().contains("关注了你"));
	}

	@Test
	public void whileTheAppIsInFrontTheMainScreenKeepsTheNotice() throws Exception {
		User user = signIn(unique("u"), "阿明");
		XMPPConnection system = client(unique("sys"));
		startChat(user);
		// With MainActivity reported on top, the service stores the notice but shows no
		// notification.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, "com.torriza.mobile.activity.MainActivity");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));

		send(system, user.userAccount, notice("08", "看了你的直播"));
		// There is no notification to wait on, so this waits on the stored count instead.
		waitFor(() -> new MessageStore(app).getCount(user.userAccount) == 1);
		assertTrue(notifications().isEmpty());
	}

	@Test
	public void roomPrivateMessagesAndKicksGoToTheLiveRoomOnce() throws Exception {
		User user = signIn(unique("u"), "阿明");
		XMPPConnection room = client(unique("room"));
		startChat(user);

		send(room, user.userAccount, "{\"type\":\"3_1\",\"body\":\"悄悄话\"}");
		send(room, user.userAccount, "{\"type\":\"kick\",\"msgContentType\":\"4\","
				+ "\"body\":{\"action_id\":\"1\",\"room_id\":\"20001\"}}");
		// A body that is not JSON has to be skipped without stopping the messages after it.
		send(room, user.userAccount, "not json");
		send(room, user.userAccount, "{\"type\":\"3_1\",\"body\":\"再见\"}");
		// The second private broadcast comes from the last message, so by then the kick has been
		// handled and the count below is final.
		waitFor(() -> broadcasts("lovesong.user.privatemessage").size() == 2);

		List<Intent> kicks = broadcasts("lovesong.user.fobidenkick");
		assertEquals(1, kicks.size());
		assertTrue(((IMMessage) kicks.get(0).getParcelableExtra("immessage.key")).getBody()
				.contains("20001"));
	}

	@Test
	public void theProbeReportsTheAppVersion() throws Exception {
		// Runs on the test thread with a bare service object, not one built by Robolectric.
		new ProbeTask(new IMChatService()).run();
		assertEquals(AppVersion.versionName, server.state.getAsJsonArray("probes").get(0)
				.getAsJsonObject().get("version").getAsString());
	}
}
