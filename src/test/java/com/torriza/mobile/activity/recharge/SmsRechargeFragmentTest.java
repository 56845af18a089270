package com.torriza.mobile.activity.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.utils.PrefsUtil;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

public class SmsRechargeFragmentTest extends RechargeTestBase {

	/** Orders the first amount of a China Mobile SIM; the SMS it sends ends with the result. */
	private ShadowSmsManager.TextSmsParams order(int sentResult) throws Exception {
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(
				Context.TELEPHONY_SERVICE)).setSimOperator("46000");
		Fragment page = shown(open(3), 3);
		chooseAmount(page, 0);
		page.getView().findViewById(R.id.recharge_btn).performClick();
		waitFor(() -> shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams() != null);
		ShadowSmsManager.TextSmsParams sms =
				shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		// Cleared so that a later wait on the last sent SMS cannot match this one.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		// Firing the sent intent with a result code plays the part of the radio reporting how the
		// send went.
		sms.getSentIntent().send(sentResult);
		return sms;
	}

	@Test
	public void theSmsGoesOutButTheCarrierPaysNoGold() throws Exception {
		ShadowSmsManager.TextSmsParams sms = order(Activity.RESULT_OK);
		assertEquals("10660000", sms.getDestinationAddress());
		// The text ends with the server's order id, 1001, which is also sent back as reId.
		assertEquals("KK2#1001", sms.getText());
		waitForToast("充值短信已发出，运营商确认后金币会加到您的账号上");
		// Two calls: the order, then the report with status "1" after the SMS went out.
		waitFor(() -> calls("smsRecharge").size() == 2);
		assertEquals("1", calls("smsRecharge").get(1).get("status"));
		assertEquals("1001", calls("smsRecharge").get(1).get("reId"));
		// Ordering by SMS keeps tab 3 as the remembered tab.
		assertEquals(3, PrefsUtil.getRechargeTab(RuntimeEnvironment.getApplication()));
		assertEquals(500, serverGold());
	}

	@Test
	public void aFailedSmsIsNotReported() throws Exception {
		order(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		waitForToast("充值失败，请稍后再试");
		// A failed send leaves only the order call; no second report is made.
		assertEquals(1, calls("smsRecharge").size());
	}

	@Test
	public void withoutAmountsForTheSimTheCardTabOpens() throws Exception {
		RechargeTypeActivity activity = open(3);
		Fragment page = shown(activity, 3);
		waitFor(() -> calls("getRechargeTypes").size() == 1);
		waitFor(() -> !page.getView().findViewById(R.id.recharge_btn).isEnabled());
		// With no SIM operator set, the amounts are asked for on channel "0". None come back and
		// the pay button is disabled.
		assertEquals("0", calls("getRechargeTypes").get(0).get("channel"));
		// After five seconds without amounts, the screen moves to the card tab by itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		waitFor(() -> shown(activity, 0) != null);
		assertFalse(page.isVisible());
		assertTrue(calls("smsRecharge").isEmpty());
	}
}
