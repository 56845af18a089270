package com.torriza.mobile.activity.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torriza.message.ui.WpkChatActivity;
import com.torriza.mobile.AppTestBase;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.People;
import com.torriza.mobile.model.User;
import com.torriza.mobile.utils.UserUtils;

import java.time.Duration;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class FollowersAndFansActivityTest extends AppTestBase {

	/**
	 * Every test runs as account 13900000001, the account the seeded follows refer to.
	 */
	@Before
	public void signIn() {
		User user = new User();
		user.userAccount = "13900000001";
		user.userId = "1";
		user.nickName = "小美";
		UserUtils.saveUser(RuntimeEnvironment.getApplication(), user);
	}

	/**
	 * Rows go straight into the server state before the page is opened.
	 */
	private void follow(String account, String target) {
		JsonObject row = new JsonObject();
		row.addProperty("user_account", account);
		row.addProperty("follow_account", target);
		row.addProperty("follow_time", "1765500000000");
		row.addProperty("follow_id", "1");
		row.addProperty("follow_group_name", "我的关注");
		server.state.getAsJsonArray("follows").add(row);
	}

	private static String name(ListView list, int position) {
		return ((People) list.getAdapter().getItem(position)).nick_name;
	}

	@Test
	public void followersAndFansListFromTheServerAndARowOpensTheChat() throws Exception {
		// The user follows two accounts. Account 20002 follows the user, making it the one fan.
		follow("13900000001", "20001");
		follow("13900000001", "20003");
		follow("20002", "13900000001");
		FollowersAndFansActivity page = Robolectric.buildActivity(FollowersAndFansActivity.class)
				.setup().get();
		ListView list = page.listView;
		waitFor(() -> page.displayedPeople.size() == 2);
		assertEquals("阿杰", page.displayedPeople.get(0).nick_name);
		assertEquals("甜甜", page.displayedPeople.get(1).nick_name);
		// letters holds one index letter per group of shown people.
		assertEquals("[A, T]", page.letters.toString());

		// Typing filters displayedPeople by name and shows the clear button. Clearing brings back
		// the full list.
		type(page, R.id.search_edit, "甜");
		assertEquals(1, page.displayedPeople.size());
		assertEquals(View.VISIBLE, page.findViewById(R.id.search_del_btn).getVisibility());
		page.findViewById(R.id.search_del_btn).performClick();
		assertEquals(2, page.displayedPeople.size());

		list.performItemClick(null, 1, 0);
		Intent chat = shadowOf(page).getNextStartedActivity();
		assertEquals(WpkChatActivity.class.getName(), chat.getComponent().getClassName());
		// The chat opens with the row's account in toUId and its nickname.
		assertEquals("20001", chat.getStringExtra("toUId"));
		assertEquals("甜甜", chat.getStringExtra("nickName"));

		page.findViewById(R.id.fans).performClick();
		// Idling the main looper for 500 ms lets delayed main-thread work run before the fans list
		// is polled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		waitFor(() -> page.fans != null && page.displayedPeople.size() == 1);
		assertEquals("小雨", page.displayedPeople.get(0).nick_name);
		list.performItemClick(null, 0, 0);
		assertEquals("20002", shadowOf(page).getNextStartedActivity().getStringExtra("toUId"));

		// Position 1 is past the end of the one-row fans list, so no screen opens.
		list.performItemClick(null, 1, 1);
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void withNoOneFollowedTheListSaysSo() throws Exception {
		FollowersAndFansActivity page = Robolectric.buildActivity(FollowersAndFansActivity.class)
				.setup().get();
		// An empty result puts err_text inside peopleListView and hides the letter list.
		waitFor(() -> page.peopleListView.findViewById(R.id.err_text) != null);
		assertEquals("还没有关注任何人", ((TextView) page.peopleListView.findViewById(R.id.err_text))
				.getText().toString());
		assertEquals(View.GONE, page.letterListView.getVisibility());
	}
}
