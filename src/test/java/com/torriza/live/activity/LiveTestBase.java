package com.torriza.live.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torriza.mobile.AppTestBase;
import com.torriza.mobile.callback.StatusCallback;
import com.torriza.mobile.model.HostInfo;
import com.torriza.mobile.model.User;
import com.torriza.mobile.task.JoinHostRoomTask;
import com.torriza.mobile.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import org.robolectric.shadows.ShadowDialog;

/**
 * The live room tests: a signed-in user enters a host's room as the hall does.
 */
public abstract class LiveTestBase extends AppTestBase {

	protected User user;
	/**
	 * Every controller opened during a test, so that closeScreens can take each one through its
	 * end.
	 */
	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	/** Closes the screens the test opened, as leaving them does (the room releases its panels). */
	@After
	public void closeScreens() {
		for (ActivityController<?> controller : opened) {
			// The order pause, stop, destroy is the order leaving a screen goes through. Skipping
			// destroy would keep a room's panels alive into the next test.
			controller.pause().stop().destroy();
		}
		opened.clear();
	}

	/** The account signed in with a session token the server knows. */
	protected User signIn(String account) {
		JsonObject stored = server.state.getAsJsonObject("users").getAsJsonObject(account);
		// This is a copy made from the server's record. Later changes to it reach the app only
		// through saveUser.
		user = new Gson().fromJson(stored, User.class);
		// The token is registered with the server, so requests carrying "token-<account>" are
		// accepted as this account.
		server.state.getAsJsonObject("tokens").addProperty("token-" + account, account);
		UserUtils.saveUser(RuntimeEnvironment.getApplication(), user);
		UserUtils.saveToken(RuntimeEnvironment.getApplication(), "token-" + account);
		return user;
	}

	protected HostInfo host(String roomId) {
		for (JsonElement room : server.state.getAsJsonArray("rooms")) {
			if (room.getAsJsonObject().get("room_id").getAsString().equals(roomId)) {
				return new Gson().fromJson(room, HostInfo.class);
			}
		}
		// An unknown room id fails at once instead of opening a room with no host.
		throw new IllegalArgumentException(roomId);
	}

	/** Asks for the room's key as the hall does, then opens the room with it. */
	protected SubChatroomActivity enterRoom(String roomId) throws Exception {
		final HostInfo host = host(roomId);
		final Intent intent = new Intent(RuntimeEnvironment.getApplication(),
				SubChatroomActivity.class);
		// The callback only fills in the intent. The loop below waits for whichever outcome
		// arrives.
		new JoinHostRoomTask(new StatusCallback() {
			@Override
			public void onResult(String password, String statusId) {
				intent.putExtra("host", host);
				intent.putExtra("status_id", statusId);
				intent.putExtra("count", host.onLineCount);
				intent.putExtra("password", password);
				intent.putExtra("isForbidTalk", false);
			}

			@Override
			public void onDetailedStatus(int code, String password, String msg,
					String statusId) {
				onResult(password, statusId);
				// Any detailed status still opens the room. Only code -64 marks the user as barred
				// from talking.
				intent.putExtra("isForbidTalk", code == -64);
			}

			@Override
			public void onStatus(int code, String msg) {
				// A plain status or an exception means the room is refused, and enterRoom throws
				// with that message.
				intent.putExtra("refused", msg);
			}

			@Override
			public void onException(Exception ex) {
				intent.putExtra("refused", "exception");
			}
		}).execute(user == null ? "" : user.userId, user == null ? "" : user.userAccount, roomId);
		// This runs until either the room's extras or a refusal has been written.
		waitFor(() -> intent.hasExtra("host") || intent.hasExtra("refused"));
		if (intent.hasExtra("refused")) {
			throw new IllegalStateException(intent.getStringExtra("refused"));
		}
		return open(SubChatroomActivity.class, intent);
	}

	/** Starts the screen with the intent; it is closed after the test. */
	protected <T extends Activity> T open(Class<T> cls, Intent intent) {
		// setup() takes the screen through creation to resumed and visible, as a normal start
		// does.
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
		opened.add(controller);
		return controller.get();
	}

	/** The dialog shown last. */
	protected static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** Starts the screen that the activity started last, which must be of that class. */
	protected <T extends Activity> T follow(Activity from, Class<T> cls) throws Exception {
		// The start may come from a background reply, so this waits for it. peek leaves the intent
		// for the get below, which consumes it.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails with the class actually started, so a wrong screen shows up in the message.
		if (!cls.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError(intent.getComponent().getClassName());
		}
		return open(cls, intent);
	}
}
