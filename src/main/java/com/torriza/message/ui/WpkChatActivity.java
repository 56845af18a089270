package com.torriza.message.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torriza.message.AChatActivity;
import com.torriza.message.XmppManager;
import com.torriza.message.adapter.ChatMessageAdapter;
import com.torriza.message.image.MessageUtils;
import com.torriza.message.model.ChatContact;
import com.torriza.message.model.IMMessage;
import com.torriza.mobile.adapter.ImageGridAdapter;
import com.torriza.mobile.database.MessageCountStore;
import com.torriza.mobile.database.RecentContactDao;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.User;
import com.torriza.mobile.utils.EmojiParser;
import com.torriza.mobile.utils.PinyinUtil;
import com.torriza.mobile.utils.UserUtils;
import com.torriza.mobile.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The private chat with one user (extras toUId, nickName, headerUrl): the conversation kept in
 * chat_history, newest at the bottom with older pages on scrolling up, and text with emoji to
 * send.
 */
public class WpkChatActivity extends AChatActivity {

	/**
	 * Messages per page. A page shorter than this means no older messages remain.
	 */
	private static final int PAGE_SIZE = 10;

	ChatMessageAdapter chatAdapter;
	List<ChatContact> messageList = new ArrayList<ChatContact>();
	List<Map<String, String>> emojiList;
	EditText messageInput;
	private ListView listView;
	private GridView emojiGrid;
	private Handler handler = new ChatHandler(this);
	private MessageCountStore messageStore;
	private RecentContactDao contacterDao;
	private User user;
	private String chatKey;
	private boolean hasOlder = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wpk_chat);
		user = UserUtils.getUser(this);
		// The conversation key, e.g. account "u1" chatting with partner "u2" gives "u1_u2".
		chatKey = user.userAccount + "_" + chatPartnerId;
		messageStore = new MessageCountStore(this);
		contacterDao = new RecentContactDao(this);

		((TextView) findViewById(R.id.chat_title)).setText(partnerNickName);
		findViewById(R.id.chat_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (ListView) findViewById(R.id.chat_list);
		messageInput = (EditText) findViewById(R.id.chat_input);
		emojiGrid = (GridView) findViewById(R.id.chat_emoji_grid);

		EmojiParser emojiParser = EmojiParser.getInstance(this);
		emojiList = emojiParser.getFaceList();
		emojiGrid.setAdapter(new ImageGridAdapter(this, emojiList));
		emojiGrid.setOnItemClickListener(new EmojiItemClickListener(this, emojiParser));
		findViewById(R.id.chat_emoji_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeInputState(emojiGrid.getVisibility() == View.VISIBLE ? 1 : 2);
			}
		});
		findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendText();
			}
		});

		chatAdapter = new ChatMessageAdapter(this, listView, messageStore, headerUrl,
				messageList, new MessageClickListener(this), bitmapUtils);
		listView.setAdapter(chatAdapter);
		listView.setOnTouchListener(new ChatTouchListener(this));
		listView.setOnScrollListener(new ScrollLoadListener(this));

		// The offset counts messages already shown, so this first page starts at 0.
		messageList.addAll(messageStore.getMessages(chatKey, 0, PAGE_SIZE));
		chatAdapter.refresh();
		markRead();
	}

	/** The conversation counts as read; the unread badges are shown again. */
	private void markRead() {
		messageStore.markRead(chatKey);
		// Tells other screens to recount their unread badges.
		sendBroadcast(new Intent("android.intent.action.NEWCHAT_MSG_COUNT"));
	}

	/** 1 hides the emoji panel and the keyboard; 2 shows the emoji panel. */
	void changeInputState(int state) {
		// Both states hide the keyboard, so the emoji panel and the keyboard never show together.
		if (state == 2) {
			ViewUtils.show(emojiGrid);
		} else {
			ViewUtils.hide(emojiGrid);
		}
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
	}

	/** Puts the page before the messages shown at the top of the list. */
	void loadMoreMessages() {
		if (!hasOlder) {
			return;
		}
		// With 10 messages shown, this asks for 10 starting at offset 10.
		List<ChatContact> older = messageStore.getMessages(chatKey, messageList.size(), PAGE_SIZE);
		// A full page leaves loading on, so the next try may come back empty.
		hasOlder = older.size() == PAGE_SIZE;
		if (!older.isEmpty()) {
			messageList.addAll(0, older);
			chatAdapter.notifyDataSetChanged();
			// Moves the selection by the number of rows added above, so the row being read stays
			// in place.
			listView.setSelection(older.size());
		}
	}

	private void sendText() {
		String text = messageInput.getText().toString();
		// Whitespace alone is not sent; other text is sent untrimmed.
		if (PinyinUtil.isNullOrEmpty(text.trim())) {
			return;
		}
		String id = MessageUtils.randomId();
		String time = XmppManager.getCurrentTimeString();
		// The partner reads the sender from the body: this user's account, name and portrait.
		String nickName = PinyinUtil.isNullOrEmpty(user.nickName) ? user.accountId : user.nickName;
		ChatContact sent = new ChatContact(id, 0, "", user.userAccount, nickName,
				user.portraitUrl, 0, text, time, "", "", 0);
		// The sent body names this user as the sender. The stored copy names the partner under
		// chatKey, with the same id and time.
		sendMessage(MessageUtils.toJson(sent));
		keep(new ChatContact(id, 0, chatKey, chatPartnerId, partnerNickName, headerUrl, 0, text,
				time, "", "", 0));
		// Cleared only after the message is sent and stored.
		messageInput.setText("");
	}

	/** Stores a message of this conversation, as read, and shows it. */
	private void keep(ChatContact message) {
		messageStore.insert(message);
		contacterDao.saveRecent(MessageUtils.toContacter(message, user.userAccount));
		messageList.add(message);
		handler.sendEmptyMessage(0);
	}

	/** A message of the partner while this chat is open (IMChatService sends it here). */
	@Override
	protected void onMessageReceived(IMMessage message) {
		ChatContact received = MessageUtils.parseMessage(message.getBody());
		if (received != null) {
			// The body's own key is replaced, so the message files under this conversation. It is
			// marked read because it is on screen.
			received.chatKey = chatKey;
			received.unreadFlag = 0;
			keep(received);
		}
	}

	@Override
	protected void onDestroy() {
		// Adapter resources are released before the activity goes.
		chatAdapter.recycle();
		super.onDestroy();
	}
}
