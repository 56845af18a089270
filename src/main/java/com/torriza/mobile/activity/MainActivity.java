package com.torriza.mobile.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.torriza.live.activity.LiveRoomActivity;
import com.torriza.live.adapter.TabPagerAdapter;
import com.torriza.mobile.activity.base.ActivityStack;
import com.torriza.message.XmppManager;
import com.torriza.message.service.IMChatService;
import com.torriza.mobile.activity.base.BaseFragmentActivity;
import com.torriza.mobile.activity.info.InfoFragment;
import com.torriza.mobile.activity.rank.RankFragment;
import com.torriza.mobile.activity.sliding.LeftMenuFragment;
import com.torriza.mobile.activity.sliding.RightMenuFragment;
import com.torriza.mobile.activity.user.MyInfoFragment;
import com.torriza.mobile.config.AppConfig;
import com.torriza.mobile.database.MessageStore;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.OpenfireMessage;
import com.torriza.mobile.model.User;
import com.torriza.mobile.model.Visitor;
import com.torriza.mobile.recharge.sms.SMSSendManager;
import com.torriza.mobile.utils.PrefsUtil;
import com.torriza.mobile.utils.UserUtils;
import com.torriza.mobile.utils.ViewUtils;
import com.torriza.mobile.utils.parser.MessageParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smackx.OfflineMessageManager;

/**
 * The main screen after login: the content (the hall, rank and "me" tabs, or the page a menu row
 * opens) between a left and a right menu.
 */
public class MainActivity extends BaseFragmentActivity {

	/** A carrier's automatic login over WAP. */
	interface AutoLoginClient {
		void open();

		void execute(String... params);

		void close();
	}

	/** Something on the main screen that refreshes itself when the screen comes back. */
	interface Updater {
		void refresh();
	}

	static AutoLoginClient autoLoginClient;
	static String firstLoginParam;
	static String secondLoginParam;
	static String thirdLoginParam;
	static String fourthLoginParam;
	static String fifthLoginParam;
	static String sixthLoginParam;
	static String seventhLoginParam;
	static String eighthLoginParam;
	static Updater mainUpdater;
	static String mobileNumber;

	/** The tab pages: the hall, the rank and (position 2) "me" or the login page. */
	static final Class<?>[] TAB_CLASSES = { LiveRoomActivity.class, RankFragment.class,
			MyInfoFragment.class };

	Handler handler = new MainActivityHandler(this);
	Fragment feedbackFragment;
	boolean exitCancelled;
	/** A chat login (ChatLoginThread) runs now. */
	boolean loggingIn;
	private MessageReceiver messageReceiver = new MessageReceiver(this);
	PowerManager.WakeLock wakeLock;
	Object statusListener;
	Object networkListener;

	MediaPlayer mediaPlayer;
	boolean paused;
	View playIcon;
	View loadingView;
	View placeholderView;
	AnimationDrawable loadingAnimation;
	int savedPosition;
	String videoUrl;

	/** The page that the content shows now. */
	Fragment currentPage;
	User currentUser;
	Map<String, Object> userInfo;
	Map<String, Object> userInfoMap;
	String descriptionHtml;
	String order;
	String destination;
	String hide;
	String hasPay0;
	String hasPay1;
	String sendFlag0;
	String sendFlag1;

	private ViewPager tabs;
	private TabPagerAdapter tabAdapter;
	private ArrayList<Fragment> tabFragments = new ArrayList<Fragment>();
	private View leftMenu;
	private View rightMenu;
	private SMSSendManager smsSendManager = new SMSSendManager();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.pushActivity(this);
		setContentView(R.layout.activity_main);
		currentUser = UserUtils.getUser(this);
		wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(
				PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "torriza:main");
		wakeLock.acquire();

		leftMenu = findViewById(R.id.menu_left_frame);
		rightMenu = findViewById(R.id.menu_right_frame);
		tabFragments.add(new LiveRoomActivity());
		tabFragments.add(new RankFragment());
		tabFragments.add(null);
		tabs = (ViewPager) findViewById(R.id.main_tabs);
		tabAdapter = new TabPagerAdapter(this, tabFragments);
		tabs.setAdapter(tabAdapter);
		tabs.setOffscreenPageLimit(2);

		playIcon = findViewById(R.id.main_play_icon);
		loadingView = findViewById(R.id.main_loading);
		placeholderView = findViewById(R.id.main_video_placeholder);
		loadingAnimation = (AnimationDrawable) ((ImageView) loadingView).getDrawable();
		SurfaceView surface = (SurfaceView) findViewById(R.id.surfaceView);
		surface.setOnClickListener(new PlayPauseClickListener(this));
		mediaPlayer = new MediaPlayer();
		surface.getHolder().addCallback(new SurfaceCallback(this));

		getSupportFragmentManager().beginTransaction()
				.add(R.id.menu_left_frame, new LeftMenuFragment(),
						LeftMenuFragment.class.getName())
				.add(R.id.menu_right_frame, new RightMenuFragment(),
						RightMenuFragment.class.getName()).commit();
		if (currentUser != null) {
			new UserInfoTask(this).execute();
		}
		new AutoLoginTask().execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter("lovesong.sys.newmessage");
		filter.addAction("android.intent.action.UPDATE_NOTICE_COUNT");
		filter.addAction("android.intent.action.NEWCHAT_MSG_COUNT");
		filter.addAction("android.intent.action.DEFRIEND_MSG_COUNT");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(messageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(messageReceiver, filter);
		}
		refreshCounts();
		// After a login, here or on the login screen this returns from, the chat logs in too.
		if (!AppConfig.loginFlag) {
			startChatLogin();
		}
		mainUpdater = new Updater() {
			@Override
			public void refresh() {
				refreshUserInfo();
			}
		};
		handler.post(new MainUpdateRunnable(this));
	}

	@Override
	protected void onDestroy() {
		ActivityStack.removeActivity(this);
		handler.removeCallbacksAndMessages(null);
		smsSendManager.release();
		mediaPlayer.release();
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
		super.onDestroy();
	}

	/** Back closes an open menu; otherwise it asks before leaving the app. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		if (leftMenu.getVisibility() == View.VISIBLE || rightMenu.getVisibility() == View.VISIBLE) {
			closeMenu();
			return true;
		}
		exitCancelled = false;
		Dialog dialog = new Dialog(this);
		dialog.setTitle(R.string.exit_confirm);
		dialog.setContentView(R.layout.main_exit_dialog);
		dialog.findViewById(R.id.exit_cancel).setOnClickListener(
				new ConfirmDialogListener(this, dialog));
		dialog.findViewById(R.id.exit_confirm).setOnClickListener(
				new ExitAppListener(this, dialog));
		dialog.setOnDismissListener(new MainDismissListener(this));
		dialog.show();
		return true;
	}

	void onHandlerMessage(Message msg) {
		refreshUserInfo();
	}

	/** Shows or hides the left menu. */
	public void toggleMenu() {
		boolean open = leftMenu.getVisibility() != View.VISIBLE;
		closeMenu();
		if (open) {
			ViewUtils.show(leftMenu);
		}
	}

	/** Shows or hides the right menu. */
	public void toggleRightMenu() {
		boolean open = rightMenu.getVisibility() != View.VISIBLE;
		closeMenu();
		if (open) {
			ViewUtils.show(rightMenu);
		}
	}

	public void closeMenu() {
		ViewUtils.hide(leftMenu);
		ViewUtils.hide(rightMenu);
	}

	private int tabIndex(Class<?> cls) {
		for (int i = 0; i < TAB_CLASSES.length; i++) {
			if (TAB_CLASSES[i] == cls) {
				return i;
			}
		}
		return -1;
	}

	/** Shows the page of that class: its tab, or the page over the tabs. */
	public void switchContent(Class<?> cls) {
		if (tabIndex(cls) >= 0) {
			showTab(cls);
		} else {
			switchFragment(cls);
		}
		closeMenu();
	}

	/** Shows the hall with only the hosts of that level (-1: all). */
	public void switchContentByLevel(Class<?> cls, int level) {
		switchContent(cls);
		((LiveRoomActivity) findChild(LiveRoomActivity.class)).showLevel(level);
	}

	/** Shows a new page of that class over the tabs. */
	void switchFragment(Class<?> cls) {
		Fragment page;
		try {
			page = (Fragment) cls.newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException(cls.getName(), e);
		}
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_page, page, cls.getName()).commit();
		getSupportFragmentManager().executePendingTransactions();
		ViewUtils.show(findViewById(R.id.content_page));
		ViewUtils.hide(tabs);
		currentPage = page;
		if (page instanceof com.torriza.mobile.activity.feedback.FeedbackHelpActivity) {
			feedbackFragment = page;
		}
	}

	/** Shows the tab of that class. */
	public void showTab(Class<?> cls) {
		Fragment page = getSupportFragmentManager().findFragmentById(R.id.content_page);
		if (page != null) {
			getSupportFragmentManager().beginTransaction().remove(page).commit();
		}
		ViewUtils.hide(findViewById(R.id.content_page));
		ViewUtils.show(tabs);
		tabs.setCurrentItem(Math.max(0, tabIndex(cls)));
		currentPage = (Fragment) findChild(cls);
	}

	/** Builds the tabs again, so that "me" follows the login. */
	public void refreshTabs() {
		tabAdapter.notifyDataSetChanged();
	}

	/** Opens the page of that class anew. */
	void reopenPage(Class<?> cls) {
		if (tabIndex(cls) >= 0) {
			refreshTabs();
		} else {
			switchFragment(cls);
		}
	}

	/** The page of that class that the screen shows (a tab or the page over them), or null. */
	public Object findChild(Class<?> cls) {
		for (Fragment tab : tabFragments) {
			if (cls.isInstance(tab)) {
				return tab;
			}
		}
		return getSupportFragmentManager().findFragmentByTag(cls.getName());
	}

	/** New notices and counts reach the main screen while it is in front. */
	@Override
	protected void onPause() {
		unregisterReceiver(messageReceiver);
		super.onPause();
	}

	/** Logs the signed-in user (or the visitor) in to chat in the background, once at a time. */
	public void startChatLogin() {
		User user = UserUtils.getUser(this);
		Visitor visitor = UserUtils.getVisitor(this);
		if (loggingIn || (user == null && visitor == null)) {
			return;
		}
		loggingIn = true;
		new ChatLoginThread(this, true, user, visitor).start();
	}

	/**
	 * Right after the chat login, before the user shows as present: the chat messages the server
	 * kept meanwhile are fetched and removed from it, for the chat service to handle. A server
	 * without this store sends them once the user is present; they wait for the chat service in
	 * the same way.
	 */
	void setupChat(OfflineMessageManager offlineMessages) {
		try {
			Iterator<org.jivesoftware.smack.packet.Message> messages = offlineMessages.getMessages();
			while (messages.hasNext()) {
				IMChatService.offlineMessages.add(messages.next());
			}
			offlineMessages.deleteMessages();
		} catch (XMPPException e) {
			XmppManager.getConnection().addPacketListener(IMChatService.earlyMessages,
					new MessageTypeFilter(org.jivesoftware.smack.packet.Message.Type.chat));
		}
	}

	/** Called off the main thread: the unread counts are shown as stored. */
	void onChatLoginSucceeded() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				refreshCounts();
			}
		});
	}

	/** Called off the main thread. */
	void onChatLoginFailed() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(MainActivity.this, R.string.chat_login_fail, Toast.LENGTH_SHORT)
						.show();
			}
		});
	}

	/**
	 * A system notice came while the app is in front (the chat service keeps those that come
	 * while it is not): it is kept, except type 13, and the counts are shown again if asked.
	 */
	void saveNotice(String body, boolean refresh) {
		try {
			OpenfireMessage notice = MessageParser.parse(body);
			if (!"13".equals(notice.type)) {
				new MessageStore(this).save(notice);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (refresh) {
			refreshCounts();
		}
	}

	/** The unread chat and notice counts of the messages page, when the screen shows it. */
	void refreshCounts() {
		InfoFragment info = (InfoFragment) findChild(InfoFragment.class);
		if (info != null) {
			info.refreshCounts();
		}
	}

	/** Opens the login screen, which comes back here after a login. */
	public void showLogin() {
		startActivity(new Intent(this, LoginNewActivity2.class));
	}

	/** A registration from the menu went through: load the new user. */
	public void onRegistSuccess() {
		currentUser = UserUtils.getUser(this);
		new UserInfoLoadTask(this).execute();
	}

	/** The user as stored now, in the menu and the tabs. */
	void refreshUserInfo() {
		currentUser = UserUtils.getUser(this);
		LeftMenuFragment menu = (LeftMenuFragment) getSupportFragmentManager().findFragmentByTag(
				LeftMenuFragment.class.getName());
		if (menu != null) {
			menu.refreshUser();
		}
		refreshTabs();
	}

	/** The user changed on another screen. */
	public void updateUser(User user) {
		UserUtils.saveUser(this, user);
		refreshUserInfo();
	}

	/**
	 * The user's main-screen info came: its video plays, and a carrier order the server asks for
	 * is sent.
	 */
	void refreshInfo() {
		if (videoUrl != null && videoUrl.length() > 0) {
			ViewUtils.show(findViewById(R.id.main_video));
			ViewUtils.show(loadingView);
			loadingAnimation.start();
		}
		if ("1".equals(sendFlag0) && "0".equals(hasPay0)) {
			smsSendManager.send(this, destination, order, new MainSmsCallback(this));
		}
	}

	/** Plays the video from the position (ms), on the surface. */
	void playVideo(int seekMs) {
		if (videoUrl == null) {
			return;
		}
		try {
			mediaPlayer.reset();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setDataSource(videoUrl);
			mediaPlayer.setDisplay(((SurfaceView) findViewById(R.id.surfaceView)).getHolder());
			mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(this, seekMs));
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
			dismissLoading();
		}
	}

	void dismissLoading() {
		loadingAnimation.stop();
		ViewUtils.hide(loadingView);
	}

	/** Shows the guide picture over the view once, until it is tapped. */
	void showGuideOverlay(int viewId, int drawableId) {
		String key = "main_" + drawableId;
		if (PrefsUtil.isGuideShown(this, key)) {
			return;
		}
		final ViewGroup parent = (ViewGroup) findViewById(viewId);
		final ImageView guide = new ImageView(this);
		guide.setImageResource(drawableId);
		guide.setScaleType(ImageView.ScaleType.FIT_XY);
		guide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				parent.removeView(guide);
			}
		});
		parent.addView(guide, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		PrefsUtil.markGuideShown(this, key);
	}
}
