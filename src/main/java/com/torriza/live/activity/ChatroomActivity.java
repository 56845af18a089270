package com.torriza.live.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torriza.live.adapter.AudienceAdapter;
import com.torriza.live.adapter.BoxMenuAdapter;
import com.torriza.live.adapter.FaceAdapter;
import com.torriza.live.callback.CollectURLNameCallBack;
import com.torriza.live.callback.IContactsCallback;
import com.torriza.live.callback.IGiftInfoCallback;
import com.torriza.live.callback.ISendGiftCallback;
import com.torriza.live.chatroom.ChatRoomBottom;
import com.torriza.live.chatroom.ContactsDialog;
import com.torriza.live.chatroom.GiftPopup;
import com.torriza.live.chatroom.RichTextFormatter;
import com.torriza.live.emoji.EmojiConverter;
import com.torriza.live.emoji.EmojiTable;
import com.torriza.live.filter.MessageParser;
import com.torriza.live.filter.RichIcons;
import com.torriza.live.filter.WordFilter;
import com.torriza.message.XmppManager;
import com.torriza.mobile.activity.LoginNewActivity;
import com.torriza.mobile.activity.base.ActivityStack;
import com.torriza.mobile.activity.base.BaseActivity;
import com.torriza.mobile.chat.exception.NickNameConflictException;
import com.torriza.mobile.chat.exception.RoomForbiddenException;
import com.torriza.mobile.database.GiftCaseDao;
import com.torriza.mobile.database.PrivateChatDao;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.Audience;
import com.torriza.mobile.model.GiftCase;
import com.torriza.mobile.model.GiftInfo;
import com.torriza.mobile.model.GiftReceiver;
import com.torriza.mobile.model.HostInfo;
import com.torriza.mobile.model.MultiMessage;
import com.torriza.mobile.model.PriChatMessage;
import com.torriza.mobile.model.User;
import com.torriza.mobile.task.CheckRoomStatusCallback;
import com.torriza.mobile.task.CheckRoomStatusTask;
import com.torriza.mobile.task.GiftInfoTask;
import com.torriza.mobile.task.RoomUserListListener;
import com.torriza.mobile.task.RoomUserListTask;
import com.torriza.mobile.task.UserSpendTask;
import com.torriza.mobile.utils.EmojiParser;
import com.torriza.mobile.utils.PinyinUtil;
import com.torriza.mobile.utils.UserUtils;
import com.torriza.mobile.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.muc.MultiUserChat;

/**
 * A host's live room: the room's chat (an XMPP multi-user chat room named after the room),
 * private messages, the audience, gifts, the horn and the box of games. Entered with the extras
 * "host" (HostInfo), "status_id", "count", "password" (the chat room's key) and "isForbidTalk".
 * SubChatroomActivity is the screen that is started.
 */
public abstract class ChatroomActivity extends BaseActivity implements View.OnClickListener,
		ISendGiftCallback, IContactsCallback, CollectURLNameCallBack {

	/** Notices on informNoticeQueue: the chat room was joined, could not be joined, is closed. */
	static final int NOTICE_JOINED = 1;
	/**
	 * Notices and kick codes share informNoticeQueue, so their values must stay distinct for
	 * showNotice to tell them apart.
	 */
	static final int NOTICE_JOIN_FAILED = 2;
	static final int NOTICE_FORBIDDEN = 3;
	/** Kick actions 1, 2 and 3: no talking, out of the room, talking again. */
	static final int KICK_FORBID_TALK = 13;
	static final int KICK_OUT = 14;
	static final int KICK_ALLOW_TALK = 15;
	/**
	 * These are handler what values. They are a separate channel from the notice codes, which
	 * travel in arg1.
	 */
	private static final int MSG_ROOM = 1;
	private static final int MSG_NOTICE = 2;
	/**
	 * Each tab keeps only its latest 100 lines. The 101st line drops the oldest.
	 */
	private static final int MAX_LINES = 100;

	HostInfo roomInfo;
	User user;
	boolean sendingGift;
	/**
	 * isForbidTalk starts from the extras and is then changed only by the KICK_FORBID_TALK and
	 * KICK_ALLOW_TALK notices.
	 */
	boolean isForbidTalk;
	String statusId;
	private String password;
	List<PriChatMessage> privateMessages = new ArrayList<PriChatMessage>();
	/**
	 * Only noticeThread takes from this queue. Every put runs on a thread of its own.
	 */
	final BlockingQueue<Integer> informNoticeQueue = new LinkedBlockingQueue<Integer>();
	private Thread noticeThread;
	private MultiUserChat chatRoom;
	private ChatMessageReceiver messageReceiver;

	private RichTextFormatter formatter;
	private final List<String> publicLines = new ArrayList<String>();
	private final List<String> privateLines = new ArrayList<String>();
	private TextView publicChat;
	private TextView privateChat;
	private ScrollView publicScroll;
	private ScrollView privateScroll;
	private View privateLayout;
	private ListView audienceList;
	private RadioGroup tabs;
	private EditText input;
	private TextView chatToView;
	private CheckBox privateBox;
	private GridView faceGrid;
	private GridView boxGrid;

	/** Whom the next message is for: null for everyone. */
	String chatTo;
	/**
	 * audiences is the adapter's own list, so it is changed in place and never replaced.
	 */
	private final ArrayList<Audience> audiences = new ArrayList<Audience>();
	/** The names offered by the name picker (the same list each time). */
	private final ArrayList<String> contactNames = new ArrayList<String>();
	/** The audience's accounts by the names shown for them. */
	private final Map<String, String> accounts = new HashMap<String, String>();
	private AudienceAdapter audienceAdapter;
	private ContactsDialog contactsDialog;
	private GiftPopup giftPopup;
	private ChatRoomBottom hostSheet;
	private RoomGames games;

	/**
	 * The handler is made with the activity on the main thread, so the room's lines and notices
	 * are drawn there. Anything arriving after finish() is dropped.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (isFinishing()) {
				return;
			}
			if (msg.what == MSG_ROOM) {
				showRoomMessage((MultiMessage) msg.obj);
			} else if (msg.what == MSG_NOTICE) {
				showNotice(msg.arg1);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.pushActivity(this);
		setContentView(R.layout.chatroom);
		Bundle extras = getIntent().getExtras();
		// The extras must be present. roomInfo is used unchecked everywhere below.
		roomInfo = (HostInfo) extras.getSerializable("host");
		statusId = extras.getString("status_id");
		password = extras.getString("password");
		isForbidTalk = extras.getBoolean("isForbidTalk");
		user = UserUtils.getUser(this);
		formatter = RichTextFormatter.create(this);
		games = new RoomGames(this);
		// Views and the formatter must exist before the receiver, the notice thread and the join,
		// since all of these draw into them.
		bindViews();
		((TextView) findViewById(R.id.room_title)).setText(roomInfo.nick_name);
		((TextView) findViewById(R.id.room_online)).setText(getString(R.string.room_online,
				extras.getInt("count")));
		registerMessageReceiver();
		startNoticeThread();
		checkRoomStatus();
		joinChatRoom();
	}

	private void bindViews() {
		publicChat = (TextView) findViewById(R.id.public_chat);
		privateChat = (TextView) findViewById(R.id.private_chat);
		publicScroll = (ScrollView) findViewById(R.id.public_scroll);
		privateScroll = (ScrollView) findViewById(R.id.private_scroll);
		privateLayout = findViewById(R.id.private_layout);
		audienceList = (ListView) findViewById(R.id.audience_list);
		tabs = (RadioGroup) findViewById(R.id.room_tabs);
		input = (EditText) findViewById(R.id.et_chat_input);
		chatToView = (TextView) findViewById(R.id.tv_chat_to);
		privateBox = (CheckBox) findViewById(R.id.cb_private);
		faceGrid = (GridView) findViewById(R.id.room_face_grid);
		boxGrid = (GridView) findViewById(R.id.room_box_grid);
		// onClick switches on exactly these ids, so each one must exist in the layout.
		for (int id : new int[] { R.id.btn_room_back, R.id.btn_host_info, R.id.tv_chat_to,
				R.id.btn_chat_face, R.id.btn_chat_send, R.id.btn_gift, R.id.btn_redpocket,
				R.id.btn_horn, R.id.btn_box, R.id.btn_private_history }) {
			findViewById(id).setOnClickListener(this);
		}
		tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				showTab(checkedId);
			}
		});
		faceGrid.setAdapter(new FaceAdapter(this, EmojiTable.emojiResIds));
		faceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				input.getText().insert(input.getSelectionStart(), EmojiParser.getInstance(
						ChatroomActivity.this).getEmojiSpan(EmojiTable.emojiChars[position],
						ChatroomActivity.this));
			}
		});
		boxGrid.setAdapter(new BoxMenuAdapter(this));
		boxGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ViewUtils.hide(boxGrid);
				games.openBoxItem(position);
			}
		});
		audienceAdapter = new AudienceAdapter(this, audiences, bitmapUtils);
		audienceList.setAdapter(audienceAdapter);
		audienceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows that may be opened show the open icon; the tools show under them.
				if (view.findViewById(R.id.item_open_icon).getVisibility() == View.VISIBLE) {
					View tools = view.findViewById(R.id.item_foot_tools);
					tools.setVisibility(tools.getVisibility() == View.VISIBLE ? View.GONE
							: View.VISIBLE);
				}
			}
		});
		// The first name is always "to all". getUserName turns it into chatTo null.
		contactNames.add(getString(R.string.chat_to_all));
	}

	private void registerMessageReceiver() {
		messageReceiver = new ChatMessageReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("lovesong.user.privatemessage");
		filter.addAction("lovesong.user.fobidenkick");
		// The flag form exists from API 33; the service's broadcasts name this package.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(messageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(messageReceiver, filter);
		}
	}

	/** Shows the notices put on informNoticeQueue, in their order. */
	private void startNoticeThread() {
		noticeThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					while (true) {
						// The notice code travels in arg1. take() blocks until a notice comes, and
						// an interrupt from onDestroy ends the loop.
						handler.obtainMessage(MSG_NOTICE, informNoticeQueue.take(), 0)
								.sendToTarget();
					}
				} catch (InterruptedException e) {
					// the room is closed
				}
			}
		}, "roomnotice");
		noticeThread.start();
	}

	private void putNotice(int code) {
		// The caller, even on the main thread, carries on at once, and the put runs on a new
		// thread.
		new Thread(new QueuePutTask(this, informNoticeQueue, code)).start();
	}

	/** A room whose host has stopped is left with the server's notice. */
	private void checkRoomStatus() {
		new CheckRoomStatusTask(new CheckRoomStatusCallback() {
			@Override
			public void onSuccess(int status, String info) {
				// A status other than 0 closes the room with the server's text. A failed check
				// leaves the room open.
				if (status != 0 && !isFinishing()) {
					Toast.makeText(ChatroomActivity.this, info, Toast.LENGTH_LONG).show();
					finish();
				}
			}

			@Override
			public void onFailure(int errNo) {
			}
		}).execute(roomInfo.room_id);
	}

	/**
	 * Joins the room's chat with the user's nickname (a taken one gets the account id added);
	 * the first try may only sign in to the chat server, so it is tried again. A visitor does not
	 * join.
	 */
	void joinChatRoom() {
		// A visitor (no user) does not join, and once a room is held a later call does nothing.
		if (user == null || chatRoom != null) {
			return;
		}
		// An empty password is sent as null.
		final String roomPassword = TextUtils.isEmpty(password) ? null : password;
		new Thread(new Runnable() {
			@Override
			public void run() {
				String nick = displayName(user.nickName, user.accountId);
				MultiUserChat joined = null;
				try {
					// A null from joinRoom, or a nickname conflict, tries again, up to three tries
					// in all. A conflict adds the account id each time, so "Ann" becomes "Ann(7)"
					// and then "Ann(7)(7)". Any other exception stops the tries and counts as a
					// failure.
					for (int i = 0; joined == null && i < 3; i++) {
						try {
							joined = XmppManager.joinRoom(roomInfo.room_id, "conference", nick,
									roomPassword, getApplicationContext());
						} catch (NickNameConflictException e) {
							nick = nick + "(" + user.accountId + ")";
						}
					}
				} catch (RoomForbiddenException e) {
					putNotice(NOTICE_FORBIDDEN);
					return;
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (joined == null) {
					putNotice(NOTICE_JOIN_FAILED);
					return;
				}
				// Packets arrive on Smack's thread. They are parsed there and handed to the
				// handler, and bodies that do not parse are dropped.
				joined.addMessageListener(new PacketListener() {
					@Override
					public void processPacket(Packet packet) {
						try {
							MultiMessage message = MessageParser.parseMultiMessage(
									((org.jivesoftware.smack.packet.Message) packet).getBody());
							if (message != null) {
								handler.obtainMessage(MSG_ROOM, message).sendToTarget();
							}
						} catch (Exception e) {
							// not a message of the room's kind
						}
					}
				});
				// chatRoom is set only after the listener is added, so nothing is sent before
				// echoes can be shown.
				chatRoom = joined;
				putNotice(NOTICE_JOINED);
			}
		}, "joinroom").start();
	}

	private static String displayName(String nickName, String accountId) {
		// A null or empty nickname falls back to the account id.
		return PinyinUtil.isNullOrEmpty(nickName) ? accountId : nickName;
	}

	/** A message from the signed-in user, of that type. */
	private MultiMessage newMessage(int type) {
		MultiMessage message = new MultiMessage();
		message.type = type;
		message.fromNickName = displayName(user.nickName, user.accountId);
		message.fromAccount = user.userAccount;
		message.userRichLevel = user.userRichLevel;
		message.userRichLevelAlias = user.userRichLevelAlias;
		message.vip = user.vip;
		return message;
	}

	/**
	 * Sends the line into the room's chat (msgType: MultiMessage.TYPE_*; gold: what it cost);
	 * everyone there, the sender too, then sees it. Without the chat it shows here only.
	 */
	void appendChatMessage(String html, int msgType, int gold) {
		MultiMessage message = newMessage(msgType);
		message.body = html;
		message.gold = gold;
		sendRoomMessage(message);
	}

	private void sendRoomMessage(final MultiMessage message) {
		// chatRoom is read once, so a null set by onDestroy meanwhile does not affect this send.
		final MultiUserChat room = chatRoom;
		if (room == null) {
			// With no chat room the line is shown only here, and no one else sees it.
			showRoomMessage(message);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					room.sendMessage(new Gson().toJson(message));
				} catch (Exception e) {
					e.printStackTrace();
					// A failed send shows the same notice as a failed join.
					putNotice(NOTICE_JOIN_FAILED);
				}
			}
		}, "roomsend").start();
	}

	/** The name as a link that picks whom to talk to, with the VIP and rich level icons. */
	private String nameTag(String nickName, String vip, int richLevel, int richAlias) {
		// valueOf shows a null name as "null". The name is HTML-encoded and used as the link
		// target, which clickableSpan then receives as the person to talk to.
		String name = TextUtils.htmlEncode(String.valueOf(nickName));
		StringBuilder tag = new StringBuilder("<font color='#f02263'><a href='" + name + "'>"
				+ name + "</a></font>");
		int vipIcon = RichIcons.getVipIcon(vip);
		// -1 means there is no VIP icon.
		if (vipIcon != -1) {
			tag.append(" <img src='" + vipIcon + "'/>");
		}
		// The level decides whether an icon is shown, but the alias picks which icon.
		if (richLevel > 0) {
			tag.append(" <img src='" + RichIcons.getRichIcon(richAlias) + "'/>");
		}
		return tag.toString();
	}

	/** Text with emoji codes as HTML with the emoji pictures. */
	private String emojiHtml(String body) {
		return EmojiConverter.charsToHtml(this, EmojiConverter.codesToChars(String.valueOf(body)));
	}

	void showRoomMessage(MultiMessage message) {
		String line;
		// A gift body is put in as HTML with no emoji conversion. sendGift has already encoded the
		// receiver name in it.
		if (message.type == MultiMessage.TYPE_HORN) {
			line = "<font color='#ff9900'>" + getString(R.string.horn_tag) + "</font>"
					+ emojiHtml(message.body);
		} else if (message.type == MultiMessage.TYPE_GIFT) {
			line = nameTag(message.fromNickName, message.vip, message.userRichLevel,
					message.userRichLevelAlias) + " " + message.body;
		} else {
			line = nameTag(message.fromNickName, message.vip, message.userRichLevel,
					message.userRichLevelAlias);
			if (!PinyinUtil.isNullOrEmpty(message.toNickName)) {
				// The person addressed is shown without VIP or level icons.
				line += getString(R.string.chat_to) + nameTag(message.toNickName, null, 0, 0);
			}
			line += getString(R.string.chat_say) + emojiHtml(message.body);
		}
		addLine(publicLines, line, publicChat, publicScroll);
	}

	private void addLine(List<String> lines, String line, TextView view,
			final ScrollView scroll) {
		lines.add(line);
		// Lines are added one at a time, so one removal per add keeps the list at MAX_LINES.
		if (lines.size() > MAX_LINES) {
			lines.remove(0);
		}
		// The whole kept text is drawn again on every line.
		formatter.setRichText(view, TextUtils.join("<br/>", lines), false, this);
		// The scroll is posted so it runs after the new text has been laid out.
		scroll.post(new Runnable() {
			@Override
			public void run() {
				scroll.fullScroll(View.FOCUS_DOWN);
			}
		});
	}

	private void showNotice(int code) {
		switch (code) {
		case NOTICE_JOINED:
			addLine(publicLines, "<font color='#999999'>" + getString(R.string.room_welcome)
					+ "</font>", publicChat, publicScroll);
			break;
		case NOTICE_JOIN_FAILED:
			Toast.makeText(this, R.string.room_chat_fail, Toast.LENGTH_SHORT).show();
			break;
		case NOTICE_FORBIDDEN:
			Toast.makeText(this, R.string.room_forbidden, Toast.LENGTH_LONG).show();
			finish();
			break;
		case KICK_FORBID_TALK:
			isForbidTalk = true;
			Toast.makeText(this, R.string.room_forbid_talk, Toast.LENGTH_LONG).show();
			break;
		case KICK_OUT:
			Toast.makeText(this, R.string.room_kicked, Toast.LENGTH_LONG).show();
			finish();
			break;
		case KICK_ALLOW_TALK:
			isForbidTalk = false;
			Toast.makeText(this, R.string.room_allow_talk, Toast.LENGTH_LONG).show();
			break;
		}
	}

	/** The account whose kick actions this room obeys: the host's. */
	String getMasterAccount() {
		// The room id serves as the master's account. Without room info this gives null.
		return roomInfo == null ? null : roomInfo.room_id;
	}

	/** A kick action of the room's master (KICK_*), shown and applied in its turn. */
	void handleKickAction(int code) {
		putNotice(code);
	}

	private String conversation(String roomId) {
		// The conversation key is the user's account, "_", then the room id, for example
		// "u100_r200". A visitor gives "_r200".
		return (user == null ? "" : user.userAccount) + "_" + roomId;
	}

	/** Keeps the private message for the room's history and shows it in the private tab. */
	void showPrivateMessage(PriChatMessage message, String roomId) {
		// The message is stored before it is shown. A visitor is stored with the user id "".
		new PrivateChatDao(this).saveMessage(conversation(roomId),
				user == null ? "" : user.userId, message);
		String line = nameTag(message.getFromNickName(), message.getVip(),
				message.getUserRichLevel(), message.getUserRichLevelAlias())
				+ getString(R.string.chat_to) + nameTag(message.getToNickName(), null, 0, 0)
				+ getString(R.string.chat_say) + emojiHtml(message.getBody());
		addLine(privateLines, line, privateChat, privateScroll);
	}

	/** Sends the typed text to the room, or privately to the one picked. */
	private void sendChat() {
		if (user == null) {
			showLogin();
			return;
		}
		if (isForbidTalk) {
			Toast.makeText(this, R.string.room_forbid_talk, Toast.LENGTH_SHORT).show();
			return;
		}
		// The text is trimmed and made half-width before the empty check, so input of only spaces
		// counts as empty.
		String text = WordFilter.toHalfWidth(input.getText().toString().trim());
		if (text.length() == 0) {
			Toast.makeText(this, R.string.chat_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		// The order is: replace special chars, HTML-encode, then turn emoji chars into codes.
		// Receivers only turn codes back into pictures and do not encode again.
		String body = EmojiConverter.charsToCodes(TextUtils.htmlEncode(
				WordFilter.replaceSpecialChars(text)));
		// A message goes privately only when the box is checked and the picked name is in the
		// current audience. Otherwise it goes to the room, to chatTo or to everyone.
		if (privateBox.isChecked() && chatTo != null && accounts.containsKey(chatTo)) {
			sendPrivate(body);
		} else {
			MultiMessage message = newMessage(MultiMessage.TYPE_CHAT);
			message.body = body;
			message.toNickName = chatTo;
			sendRoomMessage(message);
		}
		// The input is cleared at once, even though the send finishes later on its own thread.
		input.setText("");
	}

	private void sendPrivate(String body) {
		final PriChatMessage message = new PriChatMessage();
		message.setType("3_1");
		message.setBody(body);
		message.setFromNickName(displayName(user.nickName, user.accountId));
		message.setToNickName(chatTo);
		message.setRoom_id(roomInfo.room_id);
		message.setUserRichLevel(user.userRichLevel);
		message.setUserRichLevelAlias(user.userRichLevelAlias);
		message.setVip(user.vip);
		// The account is read here, on the main thread, because loadAudience may clear accounts
		// before the thread runs.
		final String account = accounts.get(chatTo);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					XmppManager.getConnection().getChatManager()
							.createChat(XmppManager.buildJid(account), null)
							.sendMessage(new Gson().toJson(message));
				} catch (Exception e) {
					e.printStackTrace();
					putNotice(NOTICE_JOIN_FAILED);
				}
			}
		}, "roomprivate").start();
		// The message is kept and shown without waiting for the send to finish.
		privateMessages.add(message);
		showPrivateMessage(message, roomInfo.room_id);
	}

	/** The audience, newly read from the server. */
	private void loadAudience() {
		new RoomUserListTask().start(new RoomUserListListener() {
			@Override
			public void onSuccess(ArrayList<Audience> userList) {
				// All three lists are rebuilt together, with "to all" put back first, so names and
				// accounts match the new audience. The user is left out of the names. When two
				// people share a name, the later one's account wins.
				audiences.clear();
				contactNames.clear();
				accounts.clear();
				contactNames.add(getString(R.string.chat_to_all));
				if (userList != null) {
					audiences.addAll(userList);
					for (Audience audience : userList) {
						String name = displayName(audience.nick_name, audience.account_id);
						if (user == null || !user.userAccount.equals(audience.user_account)) {
							contactNames.add(name);
							accounts.put(name, audience.user_account);
						}
					}
				}
				audienceAdapter.notifyDataSetChanged();
			}

			@Override
			public void onError(int errorCode) {
				Toast.makeText(ChatroomActivity.this, R.string.getdata_fail,
						Toast.LENGTH_SHORT).show();
			}
		}, roomInfo.room_id, user == null ? "" : user.userId);
	}

	/** 0: the room's chat, 1: private messages, 2: the audience. */
	void selectTab(int index) {
		// An index outside 0 to 2 throws.
		tabs.check(new int[] { R.id.radio_public, R.id.radio_private,
				R.id.radio_audience }[index]);
	}

	private void showTab(int checkedId) {
		publicScroll.setVisibility(checkedId == R.id.radio_public ? View.VISIBLE : View.GONE);
		privateLayout.setVisibility(checkedId == R.id.radio_private ? View.VISIBLE : View.GONE);
		audienceList.setVisibility(checkedId == R.id.radio_audience ? View.VISIBLE : View.GONE);
		// The audience is read again each time its tab is chosen.
		if (checkedId == R.id.radio_audience) {
			loadAudience();
		}
	}

	private GiftPopup giftPopup() {
		// The popup is made once, aimed at the host. showGiftPanel changes its receiver in place,
		// and later opens keep that receiver.
		if (giftPopup == null) {
			giftPopup = GiftPopup.getInstance(this, roomInfo.room_id,
					new GiftReceiver(roomInfo.host_id, roomInfo.nick_name));
		}
		return giftPopup;
	}

	/** Opens the gifts for that member of the audience. */
	public void showGiftPanel(String userId, String nickName) {
		giftPopup().setReceiver(new GiftReceiver(userId, nickName));
		giftPopup().show(this);
	}

	/** A gift sent from the gift panel: the room is told. */
	@Override
	public void sendGift(String giftId, String giftName, int giftGold, String giftMessage,
			int giftType, int count, String receiverId, String receiverName, GiftInfo giftInfo) {
		// The user is read again so the message carries the current level and VIP.
		user = UserUtils.getUser(this);
		// The placeholders are replaced by the gift name, its picture and the total gold. For
		// example, gold 10 with count 3 gives "30" and " x3".
		String line = getString(R.string.gift_to, TextUtils.htmlEncode(receiverName))
				+ giftMessage.replace("&&N&&", giftName)
						.replace("&&P&&", "<img src='" + giftId + "'/>")
						.replace("&&M&&", String.valueOf(giftGold * count)) + " x" + count;
		appendChatMessage(line, MultiMessage.TYPE_GIFT, giftGold * count);
	}

	/** The first lucky gift, one to the host, as a red pocket. */
	private void sendRedPocket() {
		// While a red pocket is being sent, another tap does nothing.
		if (sendingGift) {
			return;
		}
		GiftInfo lucky = null;
		for (GiftCase giftCase : new GiftCaseDao(this).queryGiftCases("0")) {
			for (GiftInfo gift : giftCase.giftData) {
				// The first lucky gift in stored case order is the one sent.
				if (lucky == null && "1".equals(gift.gift_lucky)) {
					lucky = gift;
				}
			}
		}
		if (lucky == null) {
			// When no gifts are stored yet, they are fetched first and the red pocket is tried
			// again once they arrive.
			new GiftInfoTask(this, new IGiftInfoCallback() {
				@Override
				public void getGiftList(ArrayList<GiftInfo> giftInfos) {
					if (giftInfos != null && !isFinishing()) {
						sendRedPocket();
					}
				}
			}).execute("0");
			return;
		}
		sendingGift = true;
		new UserSpendTask(new GiftSendCallback(this, lucky)).execute(user.userId,
				roomInfo.host_id, lucky.gift_id, "1", roomInfo.room_id,
				UserUtils.getToken(this));
	}

	/** Too little gold: the reminder, then recharge. */
	void onGoldNotEnough() {
		startRecharge();
	}

	/** Recharge, through the page that says the gold ran short. */
	public void startRecharge() {
		startActivity(new Intent(this, RemindPage.class));
	}

	/** Visitors are sent to log in; the room comes back to onActivityResult with 66. */
	public void showLogin() {
		Toast.makeText(this, R.string.vistor_regist_warn, Toast.LENGTH_LONG).show();
		startActivityForResult(new Intent(this, LoginNewActivity.class), 66);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 66 is showLogin's request code. The result code is not checked, so after a cancelled
		// login the user is still null and joinChatRoom does nothing.
		if (requestCode == 66) {
			user = UserUtils.getUser(this);
			audienceAdapter.refreshUser();
			audienceAdapter.clearVisitor();
			joinChatRoom();
		}
	}

	/** A name picked from the list: whom to talk to. */
	@Override
	public void getUserName(String userName) {
		// A picked name equal to the "to all" text always means everyone.
		chatTo = getString(R.string.chat_to_all).equals(userName) ? null : userName;
		chatToView.setText(userName);
	}

	/** A name tapped in the chat: whom to talk to. */
	@Override
	public boolean clickableSpan(String clickableString) {
		getUserName(clickableString);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_room_back:
			finish();
			break;
		case R.id.btn_host_info:
			if (hostSheet == null) {
				hostSheet = ChatRoomBottom.getInstance(this);
			}
			hostSheet.show(roomInfo, user);
			break;
		case R.id.tv_chat_to:
			if (contactsDialog == null) {
				contactsDialog = new ContactsDialog(this);
			}
			contactsDialog.show(contactNames, faceGrid.getVisibility() != View.VISIBLE,
					getResources().getDisplayMetrics().widthPixels / 2, this);
			break;
		case R.id.btn_chat_face:
			ViewUtils.hide(boxGrid);
			faceGrid.setVisibility(faceGrid.getVisibility() == View.VISIBLE ? View.GONE
					: View.VISIBLE);
			break;
		case R.id.btn_chat_send:
			sendChat();
			break;
		case R.id.btn_gift:
			if (user == null) {
				showLogin();
			} else {
				giftPopup().show(this);
			}
			break;
		case R.id.btn_redpocket:
			if (user == null) {
				showLogin();
			} else {
				sendRedPocket();
			}
			break;
		case R.id.btn_horn:
			if (user == null) {
				showLogin();
			} else {
				startActivity(new Intent(this, HornActivity.class));
			}
			break;
		case R.id.btn_box:
			ViewUtils.hide(faceGrid);
			boxGrid.setVisibility(boxGrid.getVisibility() == View.VISIBLE ? View.GONE
					: View.VISIBLE);
			break;
		case R.id.btn_private_history:
			Intent history = new Intent(this, PrivateChatActivity.class);
			history.putExtra("conversationParam", conversation(roomInfo.room_id));
			history.putExtra("roomId", roomInfo.room_id);
			startActivity(history);
			break;
		}
	}

	/** Back closes an open popup or panel first. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes the audience popup first, then the face or box panel, and only then the
			// room.
			if (audienceAdapter.isPopupShowing()) {
				audienceAdapter.dismissPopup();
				return true;
			}
			if (faceGrid.getVisibility() == View.VISIBLE
					|| boxGrid.getVisibility() == View.VISIBLE) {
				ViewUtils.hide(faceGrid);
				ViewUtils.hide(boxGrid);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/** The gift panel and the host sheet keep the first room until released. */
	private void releasePanels() {
		if (giftPopup != null) {
			giftPopup.release();
			giftPopup = null;
		}
		if (hostSheet != null) {
			hostSheet.release();
			hostSheet = null;
		}
	}

	/**
	 * The panels are released right after the click that closes the room (before a room opened
	 * next makes its own), not when the room is destroyed later.
	 */
	@Override
	public void finish() {
		ActivityStack.removeActivity(this);
		// releasePanels nulls the fields, so running it here and again in onDestroy releases each
		// panel once.
		handler.post(new Runnable() {
			@Override
			public void run() {
				releasePanels();
			}
		});
		super.finish();
	}


	@Override
	protected void onDestroy() {
		unregisterReceiver(messageReceiver);
		// This ends the notice thread, and notices still queued are not shown.
		noticeThread.interrupt();
		releasePanels();
		final MultiUserChat room = chatRoom;

		// chatRoom is cleared before leaving, so a send racing with this shows its line locally.
		// Leaving is done off the main thread.
		chatRoom = null;
		if (room != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						room.leave();
					} catch (IllegalStateException e) {
						// Joined on a connection that was closed since (the chat logged in
						// again): the room was left with it.
					}
				}
			}, "leaveroom").start();
		}
		super.onDestroy();
	}
}
