package com.torriza.mobile.activity.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens that registered themselves and are still open, newest last.
 */
public class ActivityStack {

	private static final ActivityStack instance = new ActivityStack();
	private static final List<Activity> activities = new ArrayList<Activity>();

	public static ActivityStack getInstance() {
		return instance;
	}

	public static synchronized void pushActivity(Activity activity) {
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
		for (int i = activities.size() - 1; i >= 0; i--) {
			if (activities.get(i).getClass() == cls) {
				return activities.get(i);
			}
		}
		return null;
	}
}
