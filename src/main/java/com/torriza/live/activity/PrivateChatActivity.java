/*
 * Shows the stored private chat history of one conversation, named by the "conversationParam"
 * intent extra. Entries from PrivateChatDao are copied into PriChatMessage objects. Each one is
 * rendered as an HTML line: sender, "对", receiver, "说 :", then the body. All lines are drawn at
 * once through RichTextFormatter, and the view scrolls to the bottom. The current user's name gets
 * a coloured tag with VIP and rich-level icons, while any other name becomes a link. Deleting asks
 * for confirmation, removes the conversation from the database and clears the view.
 */
package com.torriza.live.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.torriza.live.chatroom.RichTextFormatter;
import com.torriza.live.emoji.EmojiConverter;
import com.torriza.live.filter.RichIcons;
import com.torriza.mobile.database.PrivateChatDao;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.PriChatMessage;
import com.torriza.mobile.model.PrivateChatMessageEntry;
import com.torriza.mobile.model.User;
import com.torriza.mobile.utils.PinyinUtil;
import com.torriza.mobile.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class PrivateChatActivity extends Activity {

	TextView contentView;
	List<PrivateChatMessageEntry> messageEntries;
	ScrollView scrollView;
	String conversation;
	PrivateChatDao chatManager;
	private LinearLayout backButton;
	private ImageButton deleteButton;
	private String roomId;
	private User user;
	SharedPreferences preferences;

	/**
	 * An empty page leaves the view as it is; only page 0 is requested in onCreate.
	 */
	private void loadHistory(int page) {
		messageEntries = chatManager.getMessages(conversation,
				page);
		if (messageEntries.size() > 0) {
			List<PriChatMessage> priChatMessages = new ArrayList<PriChatMessage>();
			for (PrivateChatMessageEntry pme : messageEntries) {
				PriChatMessage pcm = new PriChatMessage();
				pcm.setType(pme.getType());
				pcm.setBody(pme.getBody());
				pcm.setFromNickName(pme.getFromNickName());
				pcm.setToNickName(pme.getToNickName());
				pcm.setRoom_id(pme.getRoom_id());
				pcm.setUserRichLevel(pme.getUserRichLevel());
				pcm.setUserRichLevelAlias(pme.getUserRichLevelAlias());
				pcm.setVip(pme.getVip());
				priChatMessages.add(pcm);
			}

			renderMessages(priChatMessages);
		}
	}

	private void renderMessages(List<PriChatMessage> pcms) {
		StringBuilder sb = new StringBuilder();
		String fromNickName;
		String toNickName;
		int userRichLevel;
		int userRichLevelAlias;
		String vip;
		for (PriChatMessage m : pcms) {
			String body = EmojiConverter.codesToChars(m.getBody());
			toNickName = m.getToNickName();
			fromNickName = m.getFromNickName();
			vip = m.getVip();
			userRichLevel = m.getUserRichLevel();
			userRichLevelAlias = m.getUserRichLevelAlias();
			StringBuilder subFormCodeSb = new StringBuilder();
			// Each side is the user's name tag if it matches the current nickname, and a link
			// otherwise; the message's own VIP and rich values are used for whichever side is the
			// user.
			if (user.nickName.equals(fromNickName)) {
				subFormCodeSb.append(buildNameTag(displayName(fromNickName),
						vip, userRichLevelAlias, userRichLevel));
			} else {
				subFormCodeSb.append(buildLinkTag(fromNickName));
			}

			subFormCodeSb.append("对");

			if (user.nickName.equals(toNickName)) {
				subFormCodeSb.append(buildNameTag(displayName(toNickName), vip,
						userRichLevelAlias, userRichLevel));
			} else {
				subFormCodeSb.append(buildLinkTag(toNickName));
			}

			subFormCodeSb.append("说 :");
			StringBuilder subToCodeSb = new StringBuilder();
			subToCodeSb.append(EmojiConverter.charsToHtml(this,
					body == null ? null : TextUtils.htmlEncode(body)));

			// Each message becomes one line ending in a line break, and the whole batch is drawn
			// in one call.
			sb.append(subFormCodeSb.toString() + subToCodeSb.toString());
			sb.append("<br/>");
		}

		appendHtml(sb.toString());

	}

	private String buildNameTag(String displayName, String vip,
			int richAlias, int richLevel) {
		// Icons are added only when displayName gave exactly "我". Otherwise the tag shows
		// user.nickName, HTML-encoded unless PinyinUtil.isNullOrEmpty reports it empty, with no
		// icons.
		if ("我".equals(displayName)) {
			return "<font color='#15a2dc'>我" + "</a></font>"
					+ buildVipIcon(vip)
					+ buildRichLevelTag(richAlias, richLevel);
		} else {
			if (PinyinUtil.isNullOrEmpty(user.nickName)) {
				return "<font color='#15a2dc'>" + user.nickName + "</a></font>";
			} else {
				return "<font color='#15a2dc'>" + TextUtils.htmlEncode(user.nickName) + "</a></font>";
			}
		}
	}

	/**
	 * Created in onCreate before loadHistory, which relies on it through appendHtml.
	 */
	private RichTextFormatter renderer = null;

	/**
	 * Returns "" unless richAlias is above 0; the rich level is shown only together with the
	 * alias's icon. For alias 3 and level 5 this gives an img tag followed by a bold 5.
	 */
	private String buildRichLevelTag(Integer richAlias, Integer richLevel) {
		String richTag = "";
		if (richAlias != null && richAlias.intValue() > 0) {
			richTag = " <img src='" + RichIcons.getRichIcon(richAlias)
					+ "'/>";
			if (richLevel != null) {
				richTag = richTag + "<b><font color='#f64d25'>" + richLevel + "</font></b> ";
			}
		}
		return richTag;
	}

	private void appendHtml(String code) {
		renderer.setRichText(contentView, code, false, null);
		// Scrolling is posted to run after the view has taken the new text, so it reaches the real
		// bottom.
		scrollView.post(new Runnable() {

			@Override
			public void run() {
				scrollView.fullScroll(View.FOCUS_DOWN);
			}
		});
	}

	private String displayName(String nickName) {
		// With no user loaded, every name is shown as given.
		if (user == null) {
			return nickName;
		}
		if (!PinyinUtil.isNullOrEmpty(nickName)
				&& nickName.equals(user.nickName)) {
			return getString(R.string.me);
		} else {
			return nickName;
		}
	}

	private void bindListeners() {
		deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				confirmDelete();
			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private String buildLinkTag(String nickName) {
		// The encoded name serves as both link target and visible text.
		String encoded = nickName == null ? null : TextUtils.htmlEncode(nickName);
		return "<font color='#f02263'><a href='" + encoded + "'>" + encoded + "</a></font>";
	}

	private void bindViews() {
		contentView = (TextView) findViewById(R.id.tv_private_content);
		scrollView = (ScrollView) findViewById(R.id.s_private);
		deleteButton = (ImageButton) findViewById(R.id.ib_del);
		backButton = (LinearLayout) findViewById(R.id.btn_back);

	}

	private String buildVipIcon(String vip) {
		int id = RichIcons.getVipIcon(vip);
		// -1 means the VIP value has no icon, so nothing is added.
		if (id == -1)
			return "";
		return " <img src='" + id + "'/> ";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.x_private_chat);
		user = UserUtils.getUser(this);
		renderer = RichTextFormatter.create(this);
		chatManager = new PrivateChatDao(this);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The conversation key is used both to load history and to delete it.
		conversation = bundle.getString("conversationParam");
		roomId = bundle.getString("roomId");
		bindViews();
		bindListeners();
		loadHistory(0);
		preferences = getSharedPreferences("config", MODE_PRIVATE);
	}

	protected void confirmDelete() {
		new AlertDialog.Builder(this)
				.setMessage(R.string.delete_record)
				.setTitle(R.string.warning)
				.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								// Removes every stored message of this conversation, then empties
								// the view so it matches the database.
								chatManager
										.deleteMessages(conversation);
								contentView.setText("");
								Toast.makeText(getApplicationContext(), R.string.delete_record_success, Toast.LENGTH_SHORT).show();
								dialog.dismiss();

							}
						})
				.setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();

							}
						}).create().show();
	}
}
