package com.torriza.message.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.torriza.message.AContacterActivity;
import com.torriza.message.XmppManager;
import com.torriza.message.image.MessageUtils;
import com.torriza.message.model.ChatContact;
import com.torriza.message.model.User;
import com.torriza.message.sender.MessageRecipients;
import com.torriza.message.sender.UserCache;
import com.torriza.mobile.kk.R;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterGroup;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.util.StringUtils;

/**
 * The chat contacts: friend requests to accept or refuse, and the roster by group (all, not in a
 * group, then each group). A tap opens the chat; a long press offers to send a message, rename,
 * move to a group, rename the group or remove the contact.
 */
public class ContacterActivity extends AContacterActivity {

	/**
	 * Friend requests, holding the account only. onSubscribeRequest adds to it and
	 * removeInvitation takes from it.
	 */
	List<User> inviteUsers = new ArrayList<User>();
	/**
	 * The adapter holds this same list, so refreshGroups empties and refills it in place rather
	 * than replacing it.
	 */
	private List<MessageRecipients> groups = new ArrayList<MessageRecipients>();
	private ContactExpandableAdapter groupAdapter;
	private InvitationAdapter invitationAdapter;
	/** The contact that the long-press dialogs act on. */
	private User selectedUser;

	/**
	 * Each contact row carries its User as the view tag.
	 */
	View.OnClickListener contactClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			openChat((User) v.getTag());
		}
	};

	View.OnLongClickListener contactLongClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			showContactMenu((User) v.getTag());
			// Returning true uses up the long press, so the tap that opens the chat does not
			// follow.
			return true;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_contacter);
		invitationAdapter = new InvitationAdapter(this);
		ListView invites = (ListView) findViewById(R.id.contacter_invites);
		invites.setAdapter(invitationAdapter);
		invites.setOnItemClickListener(new ContacterItemClickListener(this));
		groupAdapter = new ContactExpandableAdapter(this, groups);
		((ExpandableListView) findViewById(R.id.contacter_groups)).setAdapter(groupAdapter);
		findViewById(R.id.contacter_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAddDialog();
			}
		});
		findViewById(R.id.contacter_presence).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(context).setTitle(R.string.contacter_presence)
						.setItems(R.array.presence_states, new PresenceSelectListener(ContacterActivity.this))
						.show();
			}
		});
		findViewById(R.id.contacter_exit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(context).setMessage(R.string.contacter_exit_confirm)
						.setPositiveButton(R.string.contacter_ok, new ExitConfirmListener(ContacterActivity.this))
						.setNegativeButton(R.string.contacter_cancel, null).show();
			}
		});
		// Runs after the adapter is set, because refreshGroups notifies it.
		refreshGroups();
	}

	/** Builds the groups again from the roster. */
	private void refreshGroups() {
		Roster roster = XmppManager.getConnection().getRoster();
		List<User> all = new ArrayList<User>();
		for (RosterEntry entry : roster.getEntries()) {
			all.add(toUser(entry, roster));
		}
		List<User> unfiled = new ArrayList<User>();
		for (RosterEntry entry : roster.getUnfiledEntries()) {
			unfiled.add(toUser(entry, roster));
		}
		// Fixed order: all contacts at 0, contacts in no group at 1, then the roster's groups.
		groups.clear();
		groups.add(new MessageRecipients(getString(R.string.contacter_all), all));
		groups.add(new MessageRecipients(getString(R.string.contacter_unfiled), unfiled));
		for (RosterGroup group : roster.getGroups()) {
			List<User> users = new ArrayList<User>();
			for (RosterEntry entry : group.getEntries()) {
				users.add(toUser(entry, roster));
			}
			groups.add(new MessageRecipients(group.getName(), users));
		}
		groupAdapter.notifyDataSetChanged();
	}

	/**
	 * The cached User comes first, so a name set through UserCache.updateRemark shows before the
	 * roster reports it.
	 */
	private User toUser(RosterEntry entry, Roster roster) {
		User user = UserCache.users.get(entry.getUser());
		return user != null ? user : UserCache.toUser(entry, roster);
	}

	private EditText newInput(String text) {
		EditText input = new EditText(context);
		input.setText(text);
		return input;
	}

	private void showAddDialog() {
		LinearLayout fields = new LinearLayout(context);
		fields.setOrientation(LinearLayout.VERTICAL);
		EditText name = newInput("");
		name.setHint(R.string.contacter_name);
		EditText id = newInput("");
		id.setHint(R.string.contacter_id);
		fields.addView(name);
		fields.addView(id);
		new AlertDialog.Builder(context).setTitle(R.string.contacter_add).setView(fields)
				.setPositiveButton(R.string.contacter_ok, new AddContactListener(this, name, id))
				.setNegativeButton(R.string.contacter_cancel, null).show();
	}

	private void showContactMenu(final User user) {
		// Kept for submitText, which the group dialogs reach with only a key and a text.
		selectedUser = user;
		new AlertDialog.Builder(context).setTitle(user.getAccount())
				.setItems(R.array.contact_actions, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						EditText input = newInput("");
						AlertDialog.Builder ask = new AlertDialog.Builder(context).setView(input)
								.setNegativeButton(R.string.contacter_cancel, null);
						// Follows the order of R.array.contact_actions. Any index past 3 removes
						// the contact at once, with no text dialog.
						switch (which) {
						case 0:
							ask.setPositiveButton(R.string.contacter_ok,
									new SendMessageListener(ContacterActivity.this, input, user));
							break;
						case 1:
							ask.setPositiveButton(R.string.contacter_ok,
									new UpdateUserListener(ContacterActivity.this, input, user));
							break;
						case 2:
							ask.setPositiveButton(R.string.contacter_ok,
									new SubmitTextListener(ContacterActivity.this, "group", input));
							break;
						case 3:
							ask.setPositiveButton(R.string.contacter_ok,
									new SubmitTextListener(ContacterActivity.this, "groupName", input));
							break;
						default:
							try {
								removeContact(user.getNickName());
							} catch (XMPPException e) {
								e.printStackTrace();
							}
							// Returns before ask.show, so removal asks for no input.
							return;
						}
						ask.show();
					}
				}).show();
	}

	/** Sends the text to the contact as a private chat message. */
	void sendMessage(User user, String text) {
		XMPPConnection connection = XmppManager.getConnection();
		// The user part of this connection's full JID serves as both the sender's account and
		// name.
		String me = StringUtils.parseName(connection.getUser());
		ChatContact message = new ChatContact(MessageUtils.randomId(), 0, "", me, me, "", 0,
				text, XmppManager.getCurrentTimeString(), "", "", 0);
		try {
			// No message listener is given, so this chat reads no replies.
			connection.getChatManager().createChat(user.getNickName(), null)
					.sendMessage(MessageUtils.toJson(message));
		} catch (XMPPException e) {
			e.printStackTrace();
		}
	}

	/** "group" moves the long-pressed contact to the group named; "groupName" renames its group. */
	void submitText(String key, String text) {
		// These keys match the ones given to SubmitTextListener in showContactMenu.
		if ("group".equals(key)) {
			moveToGroup(selectedUser, text);
		} else if ("groupName".equals(key)) {
			renameGroup(selectedUser, text);
		}
	}

	void renameUser(User user, String name) {
		// The cache is updated first, because refreshGroups prefers cached Users.
		updateRemark(user, name);
		refreshGroups();
	}

	void removeInvitation(String account) {
		// Walks backwards so a removal does not skip the next item. Every request from that
		// account goes, duplicates included.
		for (int i = inviteUsers.size() - 1; i >= 0; i--) {
			if (account.equals(inviteUsers.get(i).getAccount())) {
				inviteUsers.remove(i);
			}
		}
		invitationAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onRosterAdded(User contact) {
		refreshGroups();
	}

	@Override
	protected void onRosterUpdated(User contact) {
		refreshGroups();
	}

	@Override
	protected void onRosterDeleted(User contact) {
		refreshGroups();
	}

	@Override
	protected void onPresenceChanged(User contact) {
		refreshGroups();
	}

	@Override
	protected void onSubscribeRequest(String from) {
		// Appended even when the same account already waits; removeInvitation clears every copy.
		User user = new User();
		user.setAccount(from);
		inviteUsers.add(user);
		invitationAdapter.notifyDataSetChanged();
	}
}
