package com.torriza.message;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.torriza.message.service.IMChatService;
import com.torriza.mobile.AppTestBase;
import com.torriza.mobile.activity.MainActivity;
import com.torriza.mobile.config.AppConfig;
import com.torriza.mobile.model.User;
import com.torriza.mobile.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Presence;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * Tests against the local XMPP server (prosody, stubs/xmpp/start.sh): each test signs in new
 * accounts of its own, and other users are plain Smack clients.
 */
public abstract class ChatTestBase extends AppTestBase {

	protected Application app;
	/** The main screen that startChat opened. */
	protected ActivityController<MainActivity> main;
	private final List<XMPPConnection> clients = new ArrayList<XMPPConnection>();

	@Before
	public void resetChat() {
		app = RuntimeEnvironment.getApplication();
		// These statics outlive a test. A loginFlag left true would let startChat's wait pass
		// before this test's login.
		AppConfig.loginFlag = false;
		AppConfig.pageIndex = 0;
		AppConfig.pageSize = 0;
		// Offline messages left from an earlier test would otherwise be delivered in this one.
		IMChatService.offlineMessages.clear();
	}

	@After
	public void stopChat() {
		for (XMPPConnection client : clients) {
			XmppManager.disconnect(client);
		}
	}

	/** An account name no earlier run used. */
	protected static String unique(String prefix) {
		// Millis modulo 10^8 followed by 0 to 999. For example, "u" + 12345678 + 42 gives
		// "u1234567842".
		return prefix + System.currentTimeMillis() % 100000000 + new Random().nextInt(1000);
	}

	private static XMPPConnection connect() throws XMPPException {
		ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", 5222, "127.0.0.1");
		// The local server is reached over a plain connection with no TLS.
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		XMPPConnection connection = new XMPPConnection(config);
		connection.connect();
		return connection;
	}

	/** Makes the chat account (the password is the name, as the app's users have). */
	protected static void createChatAccount(String name) throws XMPPException {
		XMPPConnection connection = connect();
		// The password equals the name. client() and the app's login both rely on this.
		connection.getAccountManager().createAccount(name, name);
		XmppManager.disconnect(connection);
	}

	/** Another user, logged in to chat and present. */
	protected XMPPConnection client(String name) throws XMPPException {
		createChatAccount(name);
		XMPPConnection connection = connect();
		connection.login(name, name);
		// An available presence makes this client show as online to the app.
		connection.sendPacket(new Presence(Presence.Type.available));
		clients.add(connection);
		return connection;
	}

	/** Signs the app in as a new user that has a chat account. */
	protected User signIn(String account, String nickName) throws XMPPException {
		createChatAccount(account);
		User user = new User();
		user.userId = account;
		user.userAccount = account;
		// "1" followed by the account's digits. For example, "u1234567842" gives "11234567842".
		user.accountId = "1" + account.replaceAll("\\D", "");
		user.nickName = nickName;
		user.userType = "0";
		user.authType = "0";
		UserUtils.saveUser(app, user);
		return user;
	}

	/**
	 * Signs the app in, opens the main screen, which logs in to chat, and runs the chat service it
	 * starts until the service listens for chats.
	 */
	protected ServiceController<IMChatService> startChat(User user) throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup();
		// The main screen logs in to chat in the background and raises loginFlag when done.
		waitFor(() -> AppConfig.loginFlag);
		// Uses the intent the app itself queued for the service. Only create() runs, with no start
		// command.
		ServiceController<IMChatService> service = Robolectric.buildService(IMChatService.class,
				startedService(IMChatService.class)).create();
		// Until the service has added its chat listener, messages sent to the user would go
		// unhandled.
		waitFor(() -> !XmppManager.getConnection().getChatManager().getChatListeners().isEmpty());
		return service;
	}

	/** The user leaves the app: the main screen goes to the background. */
	protected void leaveApp() {
		main.pause().stop();
	}

	/** Sends the body to the user from that client, as a chat message. */
	protected static void send(XMPPConnection from, String toAccount, String body)
			throws XMPPException {
		// No message listener is set, because the sending client never reads replies.
		from.getChatManager().createChat(toAccount + "@127.0.0.1", null).sendMessage(body);
	}

	/** The broadcasts the app sent with that action. */
	protected List<Intent> broadcasts(String action) {
		List<Intent> sent = new ArrayList<Intent>();
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				sent.add(intent);
			}
		}
		return sent;
	}

	/** The last service the app started, of that class. */
	protected Intent startedService(Class<?> cls) {
		// Each call consumes the next queued start. Starts before the match are dropped, and those
		// after it stay queued. null if none matches.
		for (Intent intent = shadowOf(app).getNextStartedService(); intent != null;
				intent = shadowOf(app).getNextStartedService()) {
			if (intent.getComponent().getClassName().equals(cls.getName())) {
				return intent;
			}
		}
		return null;
	}
}
