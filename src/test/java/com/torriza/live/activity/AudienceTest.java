package com.torriza.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.torriza.message.ui.WpkChatActivity;
import com.torriza.mobile.kk.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AudienceTest extends LiveTestBase {

	/**
	 * Waits until at least three rows exist as child views, since the tests read children 0 to 2.
	 */
	private ListView openAudience(SubChatroomActivity room) throws Exception {
		room.selectTab(2);
		ListView list = (ListView) room.findViewById(R.id.audience_list);
		waitFor(() -> list.getChildCount() >= 3);
		return list;
	}

	/**
	 * Looks through the stub server's follows for one from account to target.
	 */
	private boolean follows(String account, String target) {
		for (JsonElement follow : server.state.getAsJsonArray("follows")) {
			if (follow.getAsJsonObject().get("user_account").getAsString().equals(account)
					&& follow.getAsJsonObject().get("follow_account").getAsString().equals(target)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void theAudienceRowsOpenToTheirTools() throws Exception {
		signIn("13900000001");
		SubChatroomActivity room = enterRoom("20001");
		ListView list = openAudience(room);
		// the host, the seeded audience and the user who entered
		assertEquals(4, list.getAdapter().getCount());
		View host = list.getChildAt(0);
		assertEquals("甜甜", ((TextView) host.findViewById(R.id.item_nickName)).getText().toString());
		View fan = list.getChildAt(1);
		assertEquals("老王", ((TextView) fan.findViewById(R.id.item_nickName)).getText().toString());
		assertEquals("ID:100101",
				((TextView) fan.findViewById(R.id.item_accountid)).getText().toString());
		// Tapping a member's row opens the tool bar under it.
		list.performItemClick(fan, 1, 1);
		assertEquals(View.VISIBLE, fan.findViewById(R.id.item_foot_tools).getVisibility());
		// a visitor's row has no tools to open; nor has the user's own
		View visitor = list.getChildAt(2);
		assertEquals(View.GONE, visitor.findViewById(R.id.item_open_icon).getVisibility());
		list.performItemClick(visitor, 2, 2);
		assertEquals(View.GONE, visitor.findViewById(R.id.item_foot_tools).getVisibility());

		fan.findViewById(R.id.item_userinfo_btn).performClick();
		android.content.Intent info = shadowOf(room).getNextStartedActivity();
		assertEquals(com.torriza.mobile.activity.user.UserInfoActivity.class.getName(),
				info.getComponent().getClassName());
		// The profile page is given the member's account, not the nickname or the shown ID.
		assertEquals("fan01", info.getStringExtra("userAccount"));

		fan.findViewById(R.id.item_chat_btn).performClick();

		assertEquals(WpkChatActivity.class.getName(),
				shadowOf(room).getNextStartedActivity().getComponent().getClassName());

		fan.findViewById(R.id.item_gift_btn).performClick();
		// The gift panel opens addressed to the member whose row it came from.
		Dialog panel = dialog();
		assertEquals("老王", ((TextView) panel.findViewById(R.id.send_to_edit)).getText().toString());
	}

	@Test
	public void aMemberOfTheAudienceIsFollowedIntoAGroup() throws Exception {
		signIn("13900000001");
		SubChatroomActivity room = enterRoom("20001");
		ListView list = openAudience(room);
		View host = list.getChildAt(0);
		list.performItemClick(host, 0, 0);
		host.findViewById(R.id.item_follow_btn).performClick();
		// Following asks for a group in a popup with three groups, and the second group is chosen.
		ListView groups = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.focus_list_classes);
		waitFor(() -> groups.getAdapter().getCount() == 3);
		groups.performItemClick(null, 1, 1);
		waitFor(() -> ShadowToast.showedToast("关注成功"));
		assertTrue(follows("13900000001", "20001"));

		// Following the same host into the same group again is answered with the already-following
		// toast.
		host.findViewById(R.id.item_follow_btn).performClick();
		groups.performItemClick(null, 1, 1);
		waitFor(() -> ShadowToast.showedToast("已经关注过了"));
	}

	@Test
	public void aVisitorIsSentToLogIn() throws Exception {
		// There is no sign-in here, so the user is a visitor.
		SubChatroomActivity room = enterRoom("20001");
		ListView list = openAudience(room);
		View host = list.getChildAt(0);
		host.findViewById(R.id.item_follow_btn).performClick();
		// A visitor's follow tap starts another page for a result with request code 66, and no
		// follow is made.
		assertEquals(66, shadowOf(room).getNextStartedActivityForResult().requestCode);
	}
}
