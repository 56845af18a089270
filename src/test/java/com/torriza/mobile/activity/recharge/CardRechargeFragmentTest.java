package com.torriza.mobile.activity.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.Spinner;

import com.torriza.mobile.kk.R;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import cardpay.CardGateway;

public class CardRechargeFragmentTest extends RechargeTestBase {

	private CardGateway gateway;

	@Before
	public void startGateway() throws Exception {
		// The gateway listens on a fixed port. Stopping it in @After frees the port even when a
		// test fails.
		gateway = CardGateway.start(CardGateway.PORT);
	}

	@After
	public void stopGateway() {
		gateway.stop();
	}

	@Test
	public void aCardTheGatewayDoesNotTakeLeavesTheGold() throws Exception {
		RechargeTypeActivity activity = open(0);
		Fragment page = shown(activity, 0);
		Spinner kinds = (Spinner) page.getView().findViewById(R.id.card_type);
		Spinner amounts = (Spinner) page.getView().findViewById(R.id.card_amount);
		waitFor(() -> kinds.getCount() == 3 && amounts.getCount() == 3);
		kinds.setSelection(1);
		// Choosing the second card kind reloads the amounts, from 3 choices down to 2.
		waitFor(() -> amounts.getCount() == 2);
		amounts.setSelection(1);
		type(activity, R.id.card_no, "12345678901234567");
		type(activity, R.id.card_pwd, "888888");
		activity.findViewById(R.id.next_btn).performClick();
		waitForToast("充值卡未能校验，未扣款");
		Map<String, String> order = calls("notifyRechargeYeePay").get(0);
		// u50 is the id of the chosen amount. The card reaches the gateway under the server's
		// order 1001.
		assertEquals("u50", order.get("rtID"));
		assertEquals("0", order.get("status"));
		Map<String, String> card = gateway.received.get(0);
		assertEquals("1001", card.get("order"));
		assertEquals("12345678901234567", card.get("cardNo"));
		assertEquals("UNICOM", card.get("frpId"));
		assertEquals(1, calls("notifyRechargeYeePay").size());
		// A card the gateway refuses leaves the server's 500 gold unchanged, and no second notice
		// is sent.
		assertEquals(500, serverGold());
	}

	@Test
	public void aCardNeedsItsNumberAndPassword() throws Exception {
		RechargeTypeActivity activity = open(0);
		Spinner amounts = (Spinner) shown(activity, 0).getView().findViewById(R.id.card_amount);
		waitFor(() -> amounts.getCount() == 3);
		type(activity, R.id.card_no, "12345678901234567");
		activity.findViewById(R.id.next_btn).performClick();
		// A number without a password is refused before any order reaches the server.
		waitForToast("请输入充值卡序列号和密码");
		assertTrue(calls("notifyRechargeYeePay").isEmpty());
	}
}
