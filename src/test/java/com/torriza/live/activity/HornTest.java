package com.torriza.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.utils.UserUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HornTest extends LiveTestBase {

	private HornActivity openHorn(SubChatroomActivity room) throws Exception {
		room.findViewById(R.id.btn_horn).performClick();
		HornActivity horn = follow(room, HornActivity.class);
		TextView price = (TextView) horn.findViewById(R.id.tv_2);
		// The price line is filled in only once the screen has loaded, so typing before it could
		// race with that load.
		waitFor(() -> "每条喇叭100金币".equals(price.getText().toString()));
		return horn;
	}

	@Test
	public void aPaidHornIsSaidInTheRoom() throws Exception {
		signIn("13900000001");
		SubChatroomActivity room = enterRoom("20001");
		HornActivity horn = openHorn(room);
		type(horn, R.id.et_input, "今晚一起唱歌");
		horn.findViewById(R.id.btn_face).performClick();
		assertEquals(View.VISIBLE, horn.findViewById(R.id.ll_chatting_header).getVisibility());
		GridView faces = (GridView) horn.findViewById(R.id.face_gridview);
		faces.performItemClick(null, 0, 0);
		// Against the 50-character cap, the six typed characters and the one chosen face leave 43.
		assertEquals("43", ((TextView) horn.findViewById(R.id.tv_count_limit)).getText().toString());
		horn.findViewById(R.id.tv_send).performClick();
		waitFor(horn::isFinishing);
		TextView chat = (TextView) room.findViewById(R.id.public_chat);
		waitFor(() -> chat.getText().toString().contains("[喇叭]小美:"));
		assertTrue(chat.getText().toString().contains("今晚一起唱歌"));

		// 400 is the seeded balance less the 100 one horn costs. The server's record and the
		// locally saved user must both show the charge.
		assertEquals(400, server.state.getAsJsonObject("users").getAsJsonObject("13900000001")
				.get("userGold").getAsInt());
		assertEquals(400, UserUtils.getUser(room).userGold);
	}

	@Test
	public void anEmptyOrTooLongHornIsNotSent() throws Exception {
		signIn("13900000001");
		HornActivity horn = openHorn(enterRoom("20001"));
		horn.findViewById(R.id.tv_send).performClick();
		assertTrue(ShadowToast.showedToast("请输入喇叭内容"));
		StringBuilder longText = new StringBuilder();
		for (int i = 0; i < 60; i++) {
			longText.append('字');
		}
		type(horn, R.id.et_input, longText.toString());
		// Sixty characters are typed and only the first 50 are kept.
		assertEquals(50, ((TextView) horn.findViewById(R.id.et_input)).getText().length());
		assertTrue(ShadowToast.showedToast("最多只能输入50个字"));
		// the text stays editable after the cut
		type(horn, R.id.et_input, "还可以改");
		assertEquals("还可以改", ((TextView) horn.findViewById(R.id.et_input)).getText().toString());
		// Only the price load asks for the gift list. Typing, the cut and the refused send ask the
		// server for nothing more.
		assertEquals(1, server.received.stream().filter(f -> "getGiftList".equals(f.get("op")))
				.count());
	}

	@Test
	public void withoutEnoughGoldTheHornGoesToTheReminder() throws Exception {
		signIn("13900000001");
		// 60 gold is below the 100 a horn costs. It is saved so that the screens read the lowered
		// balance.
		user.userGold = 60;
		UserUtils.saveUser(org.robolectric.RuntimeEnvironment.getApplication(), user);
		HornActivity horn = openHorn(enterRoom("20001"));
		type(horn, R.id.et_input, "喇叭");
		horn.findViewById(R.id.tv_send).performClick();
		assertEquals(RemindPage.class.getName(),
				shadowOf(horn).getNextStartedActivity().getComponent().getClassName());
		assertTrue(horn.isFinishing());
		// The charge is never requested when the balance is short.
		assertTrue(server.received.stream().noneMatch(f -> "userSpend".equals(f.get("op"))));
	}
}
