package com.torriza.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.torriza.message.XmppManager;
import com.torriza.mobile.activity.base.ActivityStack;
import com.torriza.mobile.config.AppConfig;
import com.torriza.mobile.f.net.HttpSender;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

/**
 * Runs each test against a fresh stand-in API server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected ApiServer server;

	@Before
	public void startServer() throws Exception {
		// These are static and would otherwise carry the previous test's host, chat login and
		// session.
		AppConfig.serverHost = "127.0.0.1";
		AppConfig.loginFlag = false;
		HttpSender.sessionId = null;
		// The sandbox keeps the app's static state from one test to the next.
		Field screens = ActivityStack.class.getDeclaredField("activities");
		screens.setAccessible(true);
		((List<?>) screens.get(null)).clear();
		// Each test gets a new server, so server.state and server.received start fresh.
		server = ApiServer.start(ApiServer.PORT);
	}

	@After
	public void stopServer() throws InterruptedException {
		// A chat login that a main screen started ends before the next test resets the flags,
		// and its chat is closed, so that it can't log back in during a later test.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// The join waits at most ten seconds per thread, so a hung login slows teardown but
			// cannot block it.
			if ("ChatLoginThread".equals(thread.getClass().getSimpleName())) {
				thread.join(10000);
			}
		}
		XmppManager.stopServices(RuntimeEnvironment.getApplication());
		server.stop();
	}

	/** Runs the main thread's work until the condition holds, for at most ten seconds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		waitFor(condition, 10000);
	}

	/** Runs the main thread's work until the condition holds, for at most that long. */
	public static void waitFor(BooleanSupplier condition, long millis)
			throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			// Idling first runs posted callbacks, so a condition already met after them returns
			// without sleeping.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// The condition is checked after each idle, including the last one before the
			// deadline, so a late result still counts.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// The short sleep lets background threads post their results to the main looper.
			Thread.sleep(20);
		}
	}

	/** Types the text into the activity's field. */
	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** The class of the next screen the activity starts, once it has started one. */
	public static Class<?> nextScreen(Activity activity) throws Exception {
		// peek leaves the intent queued so that the get below can take it.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return Class.forName(shadowOf(activity).getNextStartedActivity().getComponent()
				.getClassName());
	}

	/** Waits until a toast with the text has shown. */
	public static void waitForToast(String text) throws InterruptedException {
		waitFor(() -> ShadowToast.showedToast(text));
	}
}
