package com.torriza.mobile.activity.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.torriza.mobile.AppTestBase;
import com.torriza.mobile.activity.LoginNewActivity;
import com.torriza.mobile.activity.MainActivity;
import com.torriza.mobile.kk.R;

import org.robolectric.Robolectric;

/**
 * The profile screens' tests: they sign in as a user would and start the next screens from
 * the intents the screens send.
 */
public abstract class ProfileTestBase extends AppTestBase {

	/** Signs in on the login screen. */
	protected void signIn(String account, String password) throws Exception {
		LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
		type(login, R.id.login_account, account);
		type(login, R.id.login_password, password);
		login.findViewById(R.id.login_btn).performClick();
		// Sign-in counts as done only if the login screen goes on to the main screen.
		assertEquals(MainActivity.class, nextScreen(login));
	}

	/** Starts the screen that the activity started last, which must be of that class. */
	protected static <T extends Activity> T follow(Activity from, Class<T> cls) throws Exception {
		// The next screen may be started after the click returns, so the test waits for it.
		// `getNextStartedActivity` then consumes the intent, so each start is followed once.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Pulls the view down by a long drag, as a user pulls a page to reload it. */
	protected static void pull(View view) {
		long now = SystemClock.uptimeMillis();
		// The drag goes from y 10 to y 400, a 390-pixel pull at x 20, with one event every 50 ms.
		float[] ys = { 10, 40, 200, 400 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE,
				MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			MotionEvent event = MotionEvent.obtain(now, now + i * 50, actions[i], 20, ys[i], 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
	}
}
