/*
 * Receives XMPP chat messages and turns them into in-app broadcasts, database records and
 * status-bar notifications. onCreate loads the stored user or visitor, and if either exists it
 * runs initConnection on a new thread. initConnection registers ChatCreatedListener and replays
 * the messages buffered in offlineMessages. ChatMessageListener then calls the handle and
 * broadcast methods. onCreate also schedules a daily ProbeTask. onDestroy cancels notification 1,
 * detaches the chat listener and stops the timer.
 */
package com.torriza.message.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.torriza.message.AChatActivity;
import com.torriza.message.XmppManager;
import com.torriza.message.image.MessageUtils;
import com.torriza.message.model.ChatContact;
import com.torriza.message.model.IMMessage;
import com.torriza.message.sender.MessageStore;
import com.torriza.mobile.activity.MainActivity;
import com.torriza.mobile.config.AppConfig;
import com.torriza.mobile.database.MessageCountStore;
import com.torriza.mobile.database.RecentContactDao;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.OpenfireMessage;
import com.torriza.mobile.model.User;
import com.torriza.mobile.model.Visitor;
import com.torriza.mobile.utils.UserUtils;
import com.torriza.mobile.utils.parser.MessageParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

/**
 * 对话服务
 * 
 */
public class IMChatService extends Service {

	ChatManager chatManager = null;
	Context context;

	/**
	 * One listener instance lives for the whole service, so the object added in initConnection is
	 * the same one onDestroy removes.
	 */
	private ChatManagerListener chatListener = new ChatCreatedListener(this);
	MessageCountStore chatStore;
	RecentContactDao contacterDao;
	User currentUser;
	/**
	 * timer and probeTask are created together by scheduleProbe and cleared together by
	 * cancelProbe. A non-null timer means the probe is already scheduled.
	 */
	private Timer timer;
	private TimerTask probeTask;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this.getApplicationContext();
		currentUser = UserUtils.getUser(context);
		Visitor visitor = UserUtils.getVisitor(context);
		// If neither a user nor a visitor is stored, initConnection never runs and no chat
		// listener is registered, but the probe is still scheduled.
		if (currentUser != null || visitor != null) {
			new Thread(new InitConnectionRunnable(this)).start();
		}
		scheduleProbe();
	}

	@Override
	public void onDestroy() {

		if (notificationManager != null) {
			// Both handleIncoming and handleChatMessage post under id 1, so this removes whichever
			// notification is showing.
			notificationManager.cancel(1);
		}
		if (chatManager != null) {
			chatManager.removeChatListener(chatListener);
		}
		cancelProbe();
		super.onDestroy();
	}

	/**
	 * Runs on the thread started in onCreate. Each call replaces MessageStore.threadIds with an
	 * empty map, which ChatCreatedListener then fills as chats open.
	 */
	final void initConnection() {
		chatManager = XmppManager.getConnection().getChatManager();
		chatManager.addChatListener(chatListener);
		MessageStore.threadIds = new HashMap<String, String>();
		// The list's own lock is held during the removal and the replay. A synchronized list's add
		// takes that same lock, so earlyMessages cannot append while the loop iterates.
		synchronized (offlineMessages) {
			XmppManager.getConnection().removePacketListener(earlyMessages);
			// Replayed messages go through the same routing as live ones. The Chat is null because
			// ChatMessageListener.processMessage never reads it.
			ChatMessageListener listener = new ChatMessageListener((ChatCreatedListener) chatListener);
			for (Message message : offlineMessages) {
				listener.processMessage(null, message);
			}
			// Clearing after the replay keeps a later initConnection call from handling the same
			// messages twice.
			offlineMessages.clear();
		}
	}

	/**
	 * Messages kept by the server while the user was away, fetched at login or come before the
	 * service listens (MainActivity.setupChat); the service handles them when it starts.
	 */
	public static final List<Message> offlineMessages = Collections.synchronizedList(new ArrayList<Message>());

	/** Keeps the chat messages that come before the service listens, in offlineMessages. */
	public static final PacketListener earlyMessages = new PacketListener() {
		@Override
		public void processPacket(Packet packet) {
			offlineMessages.add((Message) packet);
		}
	};

	NotificationManager notificationManager;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Posts or replaces notification id. Tapping it opens cls with infoTabId set to tabId. On
	 * Android O and later the "im" channel is created first and the builder is bound to it. count
	 * is shown as the notification number.
	 */
	private void showNotification(int id, String txt, Class<? extends Activity> cls, int count, int tabId, String title) {
		if (null == notificationManager) {
			notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		}

		Intent intent = new Intent(this, cls);
		intent.putExtra("infoTabId", tabId);

		// FLAG_UPDATE_CURRENT puts the latest tab id into an existing pending intent for the same
		// activity and request code 0, and FLAG_ONE_SHOT lets it fire once.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification.Builder builder = new Notification.Builder(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notificationManager.createNotificationChannel(new NotificationChannel("im", getString(R.string.im_notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(this, "im");
		}
		Notification notification = builder.setSmallIcon(R.drawable.notify_logo).setTicker(txt)
				.setWhen(System.currentTimeMillis()).setDefaults(Notification.DEFAULT_ALL)
				.setNumber(count).setContentIntent(contentIntent).setContentTitle(title)
				.setContentText(txt).setAutoCancel(true).build();
		notificationManager.notify(id, notification);
	}

	/**
	 * Body of the last message handled in the background. An identical body that arrives next is
	 * dropped as a repeat.
	 */
	private String lastBody;

	private com.torriza.mobile.database.MessageStore noticeStore;

	void handleIncoming(IMMessage msg) {
		// Storing and notifying happen only when the app is in the background, but the broadcast
		// at the end is always sent.
		if (!isAppForeground(getPackageName())) {
			try {
				if (lastBody != null && lastBody.equals(msg.getBody())) {
					return;
				}
				lastBody = msg.getBody();
				OpenfireMessage notice = MessageParser.parse(msg.getBody());
				if (notice.type.equals("07") || notice.type.equals("08") || notice.type.equals("10") || notice.type.equals("11") || notice.type.equals("14") || notice.type.equals("15") || notice.type.equals("22")) {
					// The counter in AppConfig.pageIndex grows by one for each notice. For
					// example, 2 becomes 3 and the title then reports 3 unread messages.
					int count = ++AppConfig.pageIndex;
					String title = "您有" + count + "条未读消息！";
					showNotification(1, notice.nickName + ":" + notice.content, MainActivity.class, count, 3, title);
				}
				// Every parsed notice except type "13" is saved, whether or not it raised a
				// notification.
				if(!"13".equals(notice.type)){
					if (noticeStore == null) {
						noticeStore = new com.torriza.mobile.database.MessageStore(this);
					}
					noticeStore.save(notice);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Intent intent = new Intent("lovesong.sys.newmessage");
		intent.setPackage(getPackageName());
		intent.putExtra("immessage.key", msg);
		sendBroadcast(intent);
	}

	/**
	 * Compares the package of the top activity in the most recent task with packageName. An empty
	 * task list counts as background.
	 */
	private boolean isAppForeground(String packageName) {
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(1);
		if (list.size() > 0) {
			String topActivityPkg = list.get(0).topActivity.getPackageName();
			return packageName.equals(topActivityPkg);
		}
		return false;
	}

	private void scheduleProbe() {
		try {
			if (null == timer) {
				initProbeTask();
				Calendar calendar = Calendar.getInstance();
				// Sets the first run to 17:00:00 today. If that time has already passed, Timer
				// runs the task at once, and after that it runs every INTERVAL_DAY.
				calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 17, 0, 0);

				timer = new Timer();
				timer.scheduleAtFixedRate(probeTask, calendar.getTime(), AlarmManager.INTERVAL_DAY);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * If the sender is the partner currently open in AChatActivity, the message is only broadcast
	 * to that screen. Otherwise it is stored as unread under account + "_" + userId, so "a1" and
	 * "u9" give "a1_u9". The recent contact is also saved, a count broadcast goes out, and a
	 * notification is posted in the background. A body that parseMessage returns as null is
	 * dropped.
	 */
	final void handleChatMessage(IMMessage msg) {
		ChatContact received = MessageUtils.parseMessage(msg.getBody());
		if (received != null) {
			if (AChatActivity.chatPartnerId != null && received.userId.equals(AChatActivity.chatPartnerId)) {
				Intent intent = new Intent("lovesong.user.newmessage");
				intent.setPackage(getPackageName());
				intent.putExtra("immessage.key", msg);
				sendBroadcast(intent);
			} else {
				// currentUser may still be null from onCreate, so it is read again before the code
				// falls back to the visitor's account.
				if (currentUser == null) {
					currentUser = UserUtils.getUser(this.getApplicationContext());
				}
				// A visitor's chat is logged in, and its messages kept, under the visitor's account.
				String account = currentUser != null ? currentUser.userAccount
						: UserUtils.getVisitor(getApplicationContext()).user_account;
				received.unreadFlag = 1;
				received.chatKey = account + "_" + received.userId;
				if (chatStore == null) {
					chatStore = new MessageCountStore(this.getApplicationContext());
				}
				chatStore.insert(received);
				// 将消息放入到数据库
				if (contacterDao == null) {
					contacterDao = new RecentContactDao(this.getApplicationContext());
				}
				contacterDao.saveRecent(MessageUtils.toContacter(received, account));

				sendBroadcast(new Intent("android.intent.action.NEWCHAT_MSG_COUNT"));
				// 通知
				if (!isAppForeground(getPackageName())) {
					// Private-message notifications count in AppConfig.pageSize, separately from
					// notices, but they share id 1, so a new one replaces the notice notification.
					int count = ++AppConfig.pageSize;
					String title = "您有" + count + "条未读私信！";
					showNotification(1, received.nickName + ":" + received.content, MainActivity.class, count, 2, title);
				}
			}
		}
	}

	private void initProbeTask() {
		if (null == probeTask) {
			probeTask = new ProbeTask(this);
		}
	}

	final void broadcastPrivateMessage(IMMessage msg) {
		Intent intent = new Intent("lovesong.user.privatemessage");
		intent.setPackage(getPackageName());
		intent.putExtra("immessage.key", msg);
		sendBroadcast(intent);
	}

	/**
	 * Both the timer and the task are cancelled and cleared, so a later scheduleProbe builds them
	 * anew.
	 */
	private void cancelProbe() {
		if (timer != null) {
			timer.cancel();
			timer = null;
			if (probeTask != null) {
				probeTask.cancel();
				probeTask = null;
			}
		}
	}

	final void broadcastForbiddenKick(IMMessage msg) {
		Intent intent = new Intent("lovesong.user.fobidenkick");
		intent.setPackage(getPackageName());
		intent.putExtra("immessage.key", msg);
		sendBroadcast(intent);
	}

}
