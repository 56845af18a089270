package com.torriza.mobile.activity.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.lordavo.plugin.unionpay.activity.AddCardInfoActivity;
import cn.com.lordavo.plugin.unionpay.entity.BankCard;
import cn.com.lordavo.plugin.unionpay.util.CardStore;

import com.torriza.mobile.kk.R;
import com.unionpay.UnionPayBackend;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class UnionpayRechargeFragmentTest extends RechargeTestBase {

	/**
	 * Plugin views are found by resource name, since their ids are not in this app's R.
	 */
	private static View id(Object parent, String name) {
		int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id",
				RuntimeEnvironment.getApplication().getPackageName());
		return parent instanceof View ? ((View) parent).findViewById(id)
				: ((android.app.Activity) parent).findViewById(id);
	}

	/** The card list's row, as the list would draw it now. */
	private static View row(ListView cards, int position) {
		// Builds the row fresh from the adapter, so it reflects the current data even if the list
		// has not laid out or has reused its views.
		return cards.getAdapter().getView(position, null, cards);
	}

	/** Adds a card through the plugin's screen: its number, then a bank from the bank page. */
	private void addCard(RechargeTypeActivity activity, ListView cards, String pan, int bank)
			throws Exception {
		// The add button sits in the list's last row.
		id(row(cards, cards.getCount() - 1), "managecard_add_btn").performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		AddCardInfoActivity add = Robolectric.buildActivity(AddCardInfoActivity.class, next)
				.setup().get();
		((TextView) id(add, "addcard_pan_et")).setText(pan);
		id(add, "addcard_next_btn").performClick();
		id(add, "addcard_bank_tv").performClick();
		((ListView) id(add, "addcard_support_lv")).performItemClick(null, bank, 0);
		id(add, "addcard_save_btn").performClick();
		assertTrue(add.isFinishing());
		// The added card only shows once the screen goes through pause and resume.
		controller.pause().resume();
	}

	private static String bank(ListView cards, int position) {
		return ((TextView) id(row(cards, position), "bankcard_bank_tv")).getText().toString();
	}

	@Test
	public void cardsAreAddedSetDefaultAndRemoved() throws Exception {
		RechargeTypeActivity activity = open(2);
		ListView cards = (ListView) shown(activity, 2).getView().findViewById(R.id.card_list);
		// An empty card list still has one row: the add row.
		assertEquals(1, cards.getCount());
		addCard(activity, cards, "6222020200112233445", 0);
		addCard(activity, cards, "6225880011223344", 2);
		assertEquals(3, cards.getCount());
		// Long bank names are cut short with an ellipsis.
		assertEquals("中国工商…", bank(cards, 0));
		View second = row(cards, 1);
		assertEquals(View.GONE, id(second, "bankcard_menu_ll").getVisibility());
		second.performClick();
		assertEquals(View.VISIBLE, id(row(cards, 1), "bankcard_menu_ll").getVisibility());
		id(row(cards, 1), "bankcard_setdefault_tv").performClick();
		// Making a card the default moves it to the top and hides its own set-default action.
		assertEquals("招商银行", bank(cards, 0));
		assertEquals(View.GONE, id(row(cards, 0), "bankcard_setdefault_tv").getVisibility());
		// After the move, row 1 is the first card added. Deleting it leaves only the default 招商银行
		// card.
		id(row(cards, 1), "bankcard_deletpan_tv").performClick();
		List<BankCard> kept = CardStore.load(activity);
		assertEquals(1, kept.size());
		assertEquals("6225880011223344", kept.get(0).getPan());
		assertEquals("1", kept.get(0).getIsDefault());
	}

	@Test
	public void anUnpaidUnionPayOrderShowsItsFailure() throws Exception {
		CardStore.save(RuntimeEnvironment.getApplication(), Arrays.asList(
				new BankCard("招商银行", "01", "6225880011223344", "1")));
		UnionPayBackend.payments.clear();
		RechargeTypeActivity activity = open(2);
		chooseAmount(shown(activity, 2), 1);
		activity.findViewById(R.id.next_btn).performClick();
		// Picks the first card in the card chooser.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(UnionPayResultActivity.class.getName(), next.getComponent().getClassName());
		UnionPayResultActivity result = Robolectric.buildActivity(UnionPayResultActivity.class,
				next).setup().get();
		assertEquals("交易未完成，未扣款",
				((TextView) result.findViewById(R.id.pay_msg)).getText().toString());
		assertEquals(R.drawable.pay_failure, shadowOf(((ImageView) result.findViewById(
				R.id.pay_icon)).getDrawable()).getCreatedFromResId());
		// y50 is the id of the second amount. The payment went out with the saved card's number.
		assertEquals("y50", calls("notifyRechargeUnion").get(0).get("rtID"));
		assertEquals(Arrays.asList("6225880011223344"), UnionPayBackend.payments);
		assertEquals(500, serverGold());
		// The result page closes itself within five seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(result.isFinishing());
	}

	@Test
	public void unionPayNeedsAnAmountAndACard() throws Exception {
		RechargeTypeActivity activity = open(2);
		Fragment page = shown(activity, 2);
		activity.findViewById(R.id.next_btn).performClick();
		waitForToast("请选择充值金额");
		chooseAmount(page, 0);
		activity.findViewById(R.id.next_btn).performClick();
		// With an amount chosen but no saved card, no order reaches the server.
		waitForToast("请先添加一张银行卡");
		assertTrue(calls("notifyRechargeUnion").isEmpty());
	}
}
