package com.torriza.mobile.activity.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ListView;

import com.torriza.mobile.kk.R;

import org.junit.Test;

public class RechargeTypeActivityTest extends RechargeTestBase {

	@Test
	public void opensOnTheRememberedTabAndSwitchesTabs() throws Exception {
		RechargeTypeActivity activity = open(1);
		ListView amounts = (ListView) shown(activity, 1).getView().findViewById(R.id.list_money);
		// The tab-1 page lists 4 amounts once they have loaded.
		waitFor(() -> amounts.getCount() == 4);
		activity.findViewById(R.id.tab_card).performClick();
		waitFor(() -> shown(activity, 0) != null);
		// After a switch, only the chosen tab's page counts as shown.
		assertNull(shown(activity, 1));
		activity.findViewById(R.id.tab_alipay).performClick();
		waitFor(() -> shown(activity, 1) != null);
		assertNull(shown(activity, 0));
	}

	@Test
	public void nextSubmitsTheShownTabAndBackCloses() throws Exception {
		RechargeTypeActivity activity = open(1);
		waitFor(() -> ((ListView) activity.findViewById(R.id.list_money)).getCount() == 4);
		activity.findViewById(R.id.next_btn).performClick();
		waitForToast("请选择充值金额");
		activity.findViewById(R.id.recharge_left_btn).performClick();
		assertTrue(activity.isFinishing());
		// Pressing next without an amount must send no recharge notice before the screen closes.
		assertEquals(0, calls("notifyRechargeApplication").size());
	}

	@Test
	public void aRecreatedScreenHoldsOneRechargePage() throws Exception {
		open(1);
		RechargeTypeActivity activity = controller.recreate().get();
		waitFor(() -> shown(activity, 1) != null);
		// Recreation must leave exactly one page in content_frame, not the restored page plus a
		// new one.
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.content_frame)).getChildCount());
	}
}
