package com.torriza.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torriza.mobile.activity.game.GameRuleActivity;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.utils.UserUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class BoxGamesTest extends LiveTestBase {

	/**
	 * Comparing with the dialog shown before the tap keeps an older dialog from passing the wait.
	 */
	private AlertDialog openGame(SubChatroomActivity room, int position) throws Exception {
		android.app.Dialog before = ShadowAlertDialog.getLatestAlertDialog();
		room.findViewById(R.id.btn_box).performClick();
		((GridView) room.findViewById(R.id.room_box_grid)).performItemClick(null, position,
				position);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}


	private JsonObject account() {
		return server.state.getAsJsonObject("users").getAsJsonObject("13900000001");
	}

	/**
	 * Beans are held as a string in the profile, so callers parse them.
	 */
	private String beans() {
		return server.state.getAsJsonObject("profiles").getAsJsonObject("13900000001")
				.get("userGoldBean").getAsString();
	}

	/** The result dialog that follows the game's. */
	private String resultAfter(AlertDialog game) throws Exception {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != game);
		return String.valueOf(org.robolectric.Shadows.shadowOf(
				ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void hittingTheEggCostsItsPriceAndPaysAPrize() throws Exception {
		signIn("13900000001");
		SubChatroomActivity room = enterRoom("20001");
		AlertDialog egg = openGame(room, 2);
		assertTrue(((TextView) egg.findViewById(R.id.game_info)).getText().toString()
				.contains("金蛋：100金币/次"));
		egg.findViewById(R.id.game_rule_btn).performClick();
		GameRuleActivity rule = follow(room, GameRuleActivity.class);
		assertTrue(((TextView) rule.findViewById(R.id.game_rule)).getText().toString()
				.startsWith("砸金蛋"));
		rule.findViewById(R.id.rule_back_btn).performClick();
		assertTrue(rule.isFinishing());

		egg.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(resultAfter(egg).startsWith("恭喜您砸中"));
		// The user starts with 500 gold and the egg costs 100, which leaves 400 both on the server
		// and in the stored user.
		assertEquals(400, account().get("userGold").getAsInt());
		assertEquals(400, UserUtils.getUser(room).userGold);
		// The prize is paid in beans; the exact amount is not fixed, so the test only checks that
		// the total rises above 120.
		assertTrue(Integer.parseInt(beans()) > 120);
	}

	@Test
	public void anEggWithoutEnoughGoldGoesToTheReminder() throws Exception {
		signIn("13900000001");
		// 50 gold is below the egg's price of 100, so the tap goes to the reminder page and the
		// game is not played.
		account().addProperty("userGold", 50);
		SubChatroomActivity room = enterRoom("20001");
		openGame(room, 2).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		follow(room, RemindPage.class);
	}

	@Test
	public void guessingTheBallsBetsOnTwoNumbers() throws Exception {
		signIn("13900000001");
		SubChatroomActivity room = enterRoom("20001");
		AlertDialog ball = openGame(room, 3);
		((TextView) ball.findViewById(R.id.game_num1)).setText("3");
		((TextView) ball.findViewById(R.id.game_num2)).setText("5");
		ball.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(resultAfter(ball).startsWith("开奖号码"));
		// 500 less a bet of 10 leaves 490.
		assertEquals(490, account().get("userGold").getAsInt());
		// The last request the stub server received carries the first number as it was typed.
		assertEquals("3", server.received.get(server.received.size() - 1).get("num1"));

		AlertDialog again = openGame(room, 3);
		((TextView) again.findViewById(R.id.game_num1)).setText("9");
		again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> ShadowToast.showedToast("游戏失败，请稍后再试"));
		assertEquals(490, account().get("userGold").getAsInt());
	}

	@Test
	public void guessingTheRoomsNumberSaysBiggerOrSmaller() throws Exception {
		signIn("13900000001");
		SubChatroomActivity room = enterRoom("20001");

		// The room's number is seeded before the game opens, so 50 is too big and 42 is a hit.
		JsonObject numbers = new JsonObject();
		numbers.addProperty("20001", 42);
		server.state.add("secretNumbers", numbers);
		AlertDialog guess = openGame(room, 6);
		assertEquals("今天还可以猜5次，请输入1到100的数字",
				((TextView) guess.findViewById(R.id.game_info)).getText().toString());
		((TextView) guess.findViewById(R.id.game_num1)).setText("50");
		guess.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> ShadowToast.showedToast("猜大了"));
		// The hint counts down the day's guesses: 5 before the first guess and 4 after it.
		AlertDialog second = openGame(room, 6);
		assertTrue(((TextView) second.findViewById(R.id.game_info)).getText().toString()
				.contains("4次"));
		((TextView) second.findViewById(R.id.game_num1)).setText("42");
		second.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("恭喜您猜中了！", resultAfter(second));
	}

	@Test
	public void theBoxAlsoOpensRechargeMyPageAndTheShop() throws Exception {
		signIn("13900000001");
		SubChatroomActivity room = enterRoom("20001");
		GridView box = (GridView) room.findViewById(R.id.room_box_grid);
		// The grid is tapped without opening the box first. Position 4 opens recharge, 5 opens my
		// page and 1 opens the shop.
		box.performItemClick(null, 4, 4);
		assertEquals(com.torriza.mobile.activity.recharge.RechargeTypeActivity.class.getName(),
				org.robolectric.Shadows.shadowOf(room).getNextStartedActivity().getComponent()
						.getClassName());
		box.performItemClick(null, 5, 5);
		assertEquals(com.torriza.mobile.activity.user.MyInfoActivity.class.getName(),
				org.robolectric.Shadows.shadowOf(room).getNextStartedActivity().getComponent()
						.getClassName());
		// the shop is a page of the main screen: the room closes onto it
		box.performItemClick(null, 1, 1);
		assertTrue(room.isFinishing());
	}

	@Test
	public void theGamesAskAVisitorToLogIn() throws Exception {

		// Without sign-in, game 2 starts a page with request code 66 and no game is played.
		SubChatroomActivity room = enterRoom("20001");
		room.findViewById(R.id.btn_box).performClick();
		((GridView) room.findViewById(R.id.room_box_grid)).performItemClick(null, 2, 2);
		assertEquals(66, org.robolectric.Shadows.shadowOf(room).getNextStartedActivityForResult()
				.requestCode);
	}
}
