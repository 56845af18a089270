package com.torriza.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.torriza.mobile.activity.recharge.RechargeTypeActivity;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.utils.UserUtils;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GiftTest extends LiveTestBase {

	/** Opens the gift panel and picks the first gift of the first case. */
	private Dialog pickFirstGift(SubChatroomActivity room) throws Exception {
		room.findViewById(R.id.btn_gift).performClick();
		return pickFirstGift(dialog());
	}

	private static Dialog pickFirstGift(Dialog panel) throws Exception {
		ViewPager pager = (ViewPager) panel.findViewById(R.id.vPager);
		// The pager and then its first page fill in only after loading, so each is waited for.
		waitFor(() -> pager.getChildCount() > 0);
		GridView page = (GridView) pager.getChildAt(0);
		waitFor(() -> page.getChildCount() > 0);
		page.performItemClick(page.getChildAt(0), 0, 0);
		return panel;
	}

	/** Types the count into the panel and taps send. */
	private static void send(Dialog panel, String count) {
		((TextView) panel.findViewById(R.id.et_num_in)).setText(count);
		panel.findViewById(R.id.send_gift_btn).performClick();
	}

	/**
	 * The user's gold as the stub server holds it, not as the app has stored it.
	 */
	private int serverGold() {
		return server.state.getAsJsonObject("users").getAsJsonObject("13900000001")
				.get("userGold").getAsInt();
	}

	@Test
	public void aGiftCostsItsGoldAndIsToldInTheRoom() throws Exception {
		signIn("13900000001");
		SubChatroomActivity room = enterRoom("20001");
		Dialog panel = pickFirstGift(room);
		// The panel shows the 500 gold held, and the receiver starts as the host.
		assertEquals("500", ((TextView) panel.findViewById(R.id.gold_count)).getText().toString());
		assertEquals("甜甜", ((TextView) panel.findViewById(R.id.send_to_edit)).getText().toString());
		send(panel, "3");
		TextView chat = (TextView) room.findViewById(R.id.public_chat);
		waitFor(() -> chat.getText().toString().contains("送给甜甜 送出玫瑰"));
		assertTrue(chat.getText().toString().contains("x3"));
		// Three roses at 1 gold each: 500 - 3 = 497, both on the server and in the stored user.
		assertEquals(497, serverGold());
		assertEquals(497, UserUtils.getUser(room).userGold);
	}

	@Test
	public void withoutEnoughGoldTheReminderLeadsToRecharge() throws Exception {
		signIn("13900000001");
		server.state.getAsJsonObject("users").getAsJsonObject("13900000001")
				.addProperty("userGold", 0);
		SubChatroomActivity room = enterRoom("20001");
		Dialog panel = pickFirstGift(room);
		// With 0 gold, tapping send goes to the reminder page without any count being typed.
		panel.findViewById(R.id.send_gift_btn).performClick();
		RemindPage remind = follow(room, RemindPage.class);
		assertTrue(ShadowToast.showedToast("金币不足"));
		assertEquals(0, UserUtils.getUser(room).userGold);
		// After 3 seconds the reminder starts recharge and closes itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(RechargeTypeActivity.class.getName(),
				shadowOf(remind).getNextStartedActivity().getComponent().getClassName());
		assertTrue(remind.isFinishing());
	}

	@Test
	public void theCountAndTheReceiverArePickedFromTheirLists() throws Exception {
		signIn("13900000001");
		SubChatroomActivity room = enterRoom("20001");
		// Opened for member 101, named 老王, so the receiver starts as that member.
		room.showGiftPanel("101", "老王");
		Dialog panel = pickFirstGift(dialog());
		panel.findViewById(R.id.gift_num_edit).performClick();
		android.widget.ListView counts = (android.widget.ListView) shadowOf(
				org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.gm_list_group);
		waitFor(() -> counts.getAdapter() != null && counts.getAdapter().getCount() == 4);
		// Row 1 of the four counts is 10.
		counts.performItemClick(null, 1, 1);
		assertEquals("10", ((TextView) panel.findViewById(R.id.et_num_in)).getText().toString());

		TextView sendTo = (TextView) panel.findViewById(R.id.send_to_edit);
		assertEquals("老王", sendTo.getText().toString());
		sendTo.performClick();
		android.widget.ListView receivers = (android.widget.ListView) shadowOf(
				org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.gm_list_group);
		// There are two receivers: the host, and the member the panel was opened for.
		assertEquals(2, receivers.getAdapter().getCount());
		receivers.performItemClick(null, 0, 0);
		assertEquals("甜甜", sendTo.getText().toString());
		panel.findViewById(R.id.send_gift_btn).performClick();
		// Ten roses at 1 gold each: 500 - 10 = 490, sent to the host's id host1.
		waitFor(() -> serverGold() == 490);
		assertEquals("host1", server.received.get(server.received.size() - 1).get("receiverId"));
	}

	@Test
	public void aCountThatIsNotAPositiveNumberIsRefused() throws Exception {
		signIn("13900000001");
		SubChatroomActivity room = enterRoom("20001");
		Dialog panel = pickFirstGift(room);
		// A leading zero is refused: the field is cleared and nothing is spent.
		send(panel, "012");
		assertTrue(ShadowToast.showedToast("请输入正确的数量"));
		assertEquals("", ((TextView) panel.findViewById(R.id.et_num_in)).getText().toString());
		assertEquals(500, serverGold());
	}

	@Test
	public void aSentGiftIsToldAfterALaterCountWasRefused() throws Exception {
		signIn("13900000001");
		SubChatroomActivity room = enterRoom("20001");
		TextView chat = (TextView) room.findViewById(R.id.public_chat);
		Dialog panel = pickFirstGift(room);
		send(panel, "3");
		// before the answer comes, the panel is opened again and a wrong count refused
		room.findViewById(R.id.btn_gift).performClick();
		send(panel, "012");
		assertEquals("", ((TextView) panel.findViewById(R.id.et_num_in)).getText().toString());
		// The earlier send is still told in the chat and takes its 3 gold, though the field was
		// cleared since.
		waitFor(() -> chat.getText().toString().contains("送给甜甜 送出玫瑰"));
		assertEquals(497, serverGold());
		assertEquals(497, UserUtils.getUser(room).userGold);
	}

	@Test
	public void theRedPocketIsTheRoomsOwnGiftToTheHost() throws Exception {

		signIn("13900000001");
		SubChatroomActivity room = enterRoom("20001");
		// The red pocket sends a lollipop to the host at 10 gold: 500 - 10 = 490.
		room.findViewById(R.id.btn_redpocket).performClick();
		TextView chat = (TextView) room.findViewById(R.id.public_chat);
		waitFor(() -> chat.getText().toString().contains("送出棒棒糖"));
		assertEquals(490, serverGold());
		assertEquals(490, UserUtils.getUser(room).userGold);
	}
}
