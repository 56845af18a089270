package com.torriza.mobile.activity.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.JsonObject;
import com.torriza.mobile.AppTestBase;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.User;
import com.torriza.mobile.utils.UserUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class FeedbackActivityTest extends AppTestBase {

	@Test
	public void feedbackIsRefusedEmptyOrOfflineAndSentOtherwise() throws Exception {
		User user = new User();
		user.userAccount = "13900000001";
		user.nickName = "小美";
		UserUtils.saveUser(RuntimeEnvironment.getApplication(), user);
		FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		// Empty content is refused before any network check.
		activity.findViewById(R.id.feedback_send_btn).performClick();
		waitForToast("反馈内容不能为空");

		type(activity, R.id.feedback_content, "房间里声音太小");
		// The counter shows typed characters over the 200 limit. The seven characters typed give
		// "7/200".
		assertEquals("7/200", activity.wordCountView.getText().toString());
		ConnectivityManager connectivity = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is kept so it can be restored. With no active network the page
		// reports itself offline.
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		activity.findViewById(R.id.feedback_send_btn).performClick();
		waitForToast("网络不可用，请检查网络");

		shadowOf(connectivity).setActiveNetworkInfo(network);
		activity.findViewById(R.id.feedback_send_btn).performClick();
		// The activity finishes only after a successful send.
		waitFor(activity::isFinishing);
		JsonObject sent = server.state.getAsJsonArray("feedback").get(0).getAsJsonObject();
		assertEquals("房间里声音太小", sent.get("content").getAsString());
		assertEquals("13900000001", sent.get("account").getAsString());
		// The info field starts with the "WpkAndroid/" client tag.
		assertTrue(sent.get("info").getAsString().startsWith("WpkAndroid/"));
	}
}
