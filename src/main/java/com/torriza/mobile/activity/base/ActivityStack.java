package com.torriza.mobile.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torriza.live.activity.NextRoomTask;
import com.torriza.mobile.activity.user.MyInfoActivity;
import com.torriza.mobile.activity.user.UserInfoActivity;
import com.torriza.mobile.model.User;
import com.torriza.mobile.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens that registered themselves and are still open, newest last.
 */
public class ActivityStack {

	private static final ActivityStack instance = new ActivityStack();
	/**
	 * Guarded by the class lock, since every method that reads or changes it is static
	 * synchronized.
	 */
	private static final List<Activity> activities = new ArrayList<Activity>();
	/** The user page to open again when the screen over it closes. */
	private static Intent pendingIntent;

	public static ActivityStack getInstance() {
		return instance;
	}

	public static synchronized void pushActivity(Activity activity) {
		// Removing first moves a screen pushed again to the end, so the list holds each screen at
		// most once.
		activities.remove(activity);
		activities.add(activity);
	}

	public static synchronized void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * The newest open screen of that class, or null.
	 */
	public static synchronized Activity findActivity(Class<?> cls) {
		// Searches from the end so the newest screen wins. Only the exact class matches, not a
		// subclass.
		for (int i = activities.size() - 1; i >= 0; i--) {
			if (activities.get(i).getClass() == cls) {
				return activities.get(i);
			}
		}
		return null;
	}

	/**
	 * Closes the open pages of other users; the newest one's page is kept as the one to go back
	 * to (openPendingActivity).
	 */
	public static synchronized void finishProfileActivities() {
		Intent newest = null;
		// Walks backwards so remove(i) skips no entry. The first match found is therefore the
		// newest.
		for (int i = activities.size() - 1; i >= 0; i--) {
			Activity activity = activities.get(i);
			if (activity instanceof UserInfoActivity) {
				if (newest == null) {
					newest = activity.getIntent();
				}
				activities.remove(i);
				activity.finish();
			}
		}
		// If no page was closed, an earlier pending page stays waiting.
		if (newest != null) {
			pendingIntent = newest;
		}
	}

	/**
	 * Opens again the user page that finishProfileActivities closed, if one is waiting.
	 */
	public static synchronized void openPendingActivity(Activity from) {
		if (pendingIntent != null) {
			from.startActivity(pendingIntent);
			// Cleared so the page is opened again only once.
			pendingIntent = null;
		}
	}

	/**
	 * Opens the account's page: the own profile for the signed-in user, else the user page.
	 */
	public static void openUserInfoActivity(Context context, String userAccount) {
		User user = UserUtils.getUser(context);
		Intent intent;
		// The signed-in user's own account gets MyInfoActivity, which needs no account extra.
		if (user != null && user.userAccount.equals(userAccount)) {
			intent = new Intent(context, MyInfoActivity.class);
		} else {
			intent = new Intent(context, UserInfoActivity.class);
			intent.putExtra("userAccount", userAccount);
		}
		// Starting an activity from a context that is not an activity needs a new task.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * Enters the next live room after that room (the host sheet's room link); a room screen
	 * that asks is left.
	 */
	public static void startRoomActivity(Activity from, String roomId) {
		new NextRoomTask(from).execute(roomId);
	}
}
