package com.torriza.mobile.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.torriza.mobile.AppTestBase;
import com.torriza.mobile.activity.WpkActivity;
import com.torriza.mobile.activity.base.WpkApplication;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class WpkJpushReceiverTest extends AppTestBase {

	@Test
	public void anOpenedNotificationLaunchesTheAppAndCustomMessagesAreKept() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		new WpkJpushReceiver().onReceive(app,
				new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED));
		// Robolectric records started activities instead of starting them; this takes the first
		// one recorded.
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(WpkActivity.class.getName(), started.getComponent().getClassName());

		new WpkJpushReceiver().onReceive(app, new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
				.putExtra(JPushInterface.EXTRA_CONTENT_TYPE, "2")
				.putExtra(JPushInterface.EXTRA_MESSAGE, "{\"content\":\"今晚有活动\"}"));
		// The whole message text is kept as it came, not just its content field.
		assertEquals("{\"content\":\"今晚有活动\"}", WpkApplication.deviceChannel);
	}
}
