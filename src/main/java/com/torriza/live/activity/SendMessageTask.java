package com.torriza.live.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.torriza.mobile.activity.base.ActivityStack;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.MultiMessage;
import com.torriza.mobile.utils.UserUtils;
import com.torriza.mobile.utils.api.UserApi;

/**
 * Buys one horn (the horn item of list "6", to the room's host) and, once paid, sends the line
 * into the open room's chat and goes back there.
 */
class SendMessageTask extends AsyncTask<Void, Void, int[]> {

	final HornActivity activity;
	private final String line;
	private final ChatroomActivity room;

	SendMessageTask(HornActivity activity, String line) {
		this.activity = activity;
		this.line = line;
		// room is null when no room screen is open. The spend then goes out with empty host and
		// room ids, and no line is posted.
		room = (ChatroomActivity) ActivityStack.findActivity(SubChatroomActivity.class);
	}

	/** {errno (0 paid, -55 not enough gold), gold left}, or null when the server was not reached. */
	@Override
	protected int[] doInBackground(Void... params) {
		try {
			return UserApi.userSpend(activity.user.userId, room == null ? ""
					: room.roomInfo.host_id, activity.horn == null ? "" : activity.horn.gift_id,
					"1", "1", room == null ? "" : room.roomInfo.room_id,
					UserUtils.getToken(activity));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(int[] result) {
		// The dialog is closed on every outcome, including when the server was not reached.
		activity.dialog.dismiss();
		// A -55 answer also carries the gold left, so it is saved just as a paid one is.
		if (result != null && (result[0] == 0 || result[0] == -55)) {
			activity.user.userGold = result[1];
			UserUtils.saveUser(activity, activity.user);
		}
		if (result != null && result[0] == 0) {
			if (room != null) {
				room.appendChatMessage(line, MultiMessage.TYPE_HORN, activity.hornGold);
			}
			activity.returnToChatroom();
		} else if (result != null && result[0] == -55) {
			Toast.makeText(activity, R.string.gold_not_enough, Toast.LENGTH_SHORT).show();
			// The remind page replaces this screen.
			activity.startActivity(new Intent(activity, RemindPage.class));
			activity.finish();
		} else {
			Toast.makeText(activity, R.string.horn_send_fail, Toast.LENGTH_SHORT).show();
		}
	}
}
