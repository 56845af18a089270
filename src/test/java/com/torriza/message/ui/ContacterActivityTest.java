package com.torriza.message.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torriza.message.ChatTestBase;
import com.torriza.message.XmppManager;
import com.torriza.message.model.User;
import com.torriza.message.service.IMChatService;
import com.torriza.message.service.IMContactService;
import com.torriza.mobile.kk.R;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Presence;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class ContacterActivityTest extends ChatTestBase {

	private String me;
	private ContacterActivity contacts;

	/** Logs in on the chat login screen and opens the contacts with the services it starts. */
	private void login() throws Exception {
		// Each test gets a new account. As everywhere here, its password is its name.
		me = unique("im");
		createChatAccount(me);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.im_account, me);
		type(login, R.id.im_password, me);
		login.findViewById(R.id.im_login_btn).performClick();
		// Login finishes in the background and then starts the contacts screen.
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(ContacterActivity.class.getName(), next.getComponent().getClassName());
		assertNotNull(startedService(IMContactService.class));
		// The service the login started is built and given a start command here, since the screen
		// needs it running.
		Robolectric.buildService(IMContactService.class).create().startCommand(0, 1);
		contacts = Robolectric.buildActivity(ContacterActivity.class, next).setup().get();
	}

	private static Presence presence(Presence.Type type, String to) {
		Presence presence = new Presence(type);
		presence.setTo(to);
		return presence;
	}

	private ExpandableListAdapter groups() {
		return ((ExpandableListView) contacts.findViewById(R.id.contacter_groups))
				.getExpandableListAdapter();
	}

	@Test
	public void aFriendRequestIsAcceptedAndTheFriendSeesThePresenceChosen() throws Exception {
		login();
		String friendName = unique("f");
		XMPPConnection friend = client(friendName);
		// The collector is made before the request is sent, so no reply presence can slip past it.
		PacketCollector seen = friend.createPacketCollector(new PacketTypeFilter(Presence.class));
		friend.sendPacket(presence(Presence.Type.subscribe, me + "@127.0.0.1"));

		ListView invites = (ListView) contacts.findViewById(R.id.contacter_invites);
		waitFor(() -> invites.getAdapter().getCount() == 1);
		invites.performItemClick(invites.getAdapter().getView(0, null, invites), 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> invites.getAdapter().getCount() == 0);
		// Accepting answers "subscribed" and also asks for the friend's presence in return.
		assertNotNull(next(seen, Presence.Type.subscribed, null));
		assertNotNull(next(seen, Presence.Type.subscribe, null));
		// Only once the friend answers does the contact show up in group 0.
		friend.sendPacket(presence(Presence.Type.subscribed, me + "@127.0.0.1"));
		waitFor(() -> groups().getChildrenCount(0) == 1);
		// With no name set, the contact is listed under its full address.
		assertEquals(friendName + "@127.0.0.1", ((User) groups().getChild(0, 0)).getNickName());

		contacts.findViewById(R.id.contacter_presence).performClick();
		// Item 2 sends an available presence with the status 吃饭.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertNotNull(next(seen, Presence.Type.available, "吃饭"));
	}

	@Test
	public void contactsAreAddedRenamedAndMovedToGroups() throws Exception {
		login();
		String friendName = unique("f");
		client(friendName);

		contacts.findViewById(R.id.contacter_add).performClick();
		AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
		LinearLayout fields = (LinearLayout) shadowOf(add).getView();
		((EditText) fields.getChildAt(1)).setText(friendName + "@127.0.0.1");
		add.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Roster roster = XmppManager.getConnection().getRoster();
		// An added contact is listed in group 1, not in group 0 where accepted friends go.
		waitFor(() -> groups().getChildrenCount(1) == 1);

		User added = (User) groups().getChild(1, 0);
		// The listener is given a bare view carrying the contact as its tag.
		contacts.contactLongClickListener.onLongClick(tagged(added));
		// Item 1 renames the contact. Item 2, further down, moves it to a group.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		answer("小红");
		waitFor(() -> "小红".equals(roster.getEntry(friendName + "@127.0.0.1").getName()));
		TextView row = (TextView) groups().getChildView(1, 0, false, null, null);
		assertTrue(row.getText().toString().startsWith("小红"));

		contacts.contactLongClickListener.onLongClick(tagged(added));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		answer("同事");
		// The group is null until the server has created it, so the null check comes first.
		waitFor(() -> roster.getGroup("同事") != null && roster.getGroup("同事").getEntryCount() == 1);
		RosterEntry entry = roster.getGroup("同事").getEntries().iterator().next();
		assertEquals(friendName + "@127.0.0.1", entry.getUser());
		// The new group appears in the list as a third group holding the contact.
		waitFor(() -> groups().getGroupCount() == 3 && groups().getChildrenCount(2) == 1);
	}

	@Test
	public void aRefusedRequestIsAnsweredSo() throws Exception {
		login();
		XMPPConnection friend = client(unique("f"));
		PacketCollector seen = friend.createPacketCollector(new PacketTypeFilter(Presence.class));
		friend.sendPacket(presence(Presence.Type.subscribe, me + "@127.0.0.1"));
		ListView invites = (ListView) contacts.findViewById(R.id.contacter_invites);
		waitFor(() -> invites.getAdapter().getCount() == 1);

		invites.performItemClick(invites.getAdapter().getView(0, null, invites), 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitFor(() -> invites.getAdapter().getCount() == 0);
		// Refusing answers "unsubscribed", and the requester is never added to the contacts.
		assertNotNull(next(seen, Presence.Type.unsubscribed, null));
		assertTrue(groups().getChildrenCount(0) == 0);
	}

	/** The next presence of that type (and status) from this test's user, or null. */
	private Presence next(PacketCollector collector, Presence.Type type, String status) {
		Presence presence;
		do {
			// Waits up to 5 seconds for each packet. Presences of other types, senders or statuses
			// are skipped, and null comes back once nothing arrives in time.
			presence = (Presence) collector.nextResult(5000);
		} while (presence != null && !(presence.getType() == type && presence.getFrom().startsWith(me)
				&& (status == null || status.equals(presence.getStatus()))));
		return presence;
	}

	private android.view.View tagged(User user) {
		android.view.View view = new android.view.View(contacts);
		view.setTag(user);
		return view;
	}

	/** Types the text into the open question and confirms it. */
	private static void answer(String text) {
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(ask).getView()).setText(text);
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}
}
