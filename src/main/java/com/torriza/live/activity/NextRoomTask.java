package com.torriza.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.torriza.mobile.callback.StatusCallback;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.HostInfo;
import com.torriza.mobile.model.User;
import com.torriza.mobile.task.JoinHostRoomTask;
import com.torriza.mobile.utils.UserUtils;
import com.torriza.mobile.utils.api.RoomApi;

import java.util.List;
import java.util.Map;

/**
 * Enters the live room that follows a room in the server's room list (the first after the last),
 * with the room's key from JoinHostRoomTask; a room screen that asks for it is left.
 */
public class NextRoomTask extends AsyncTask<String, Void, HostInfo> {

	private final Activity from;
	private final User user;

	public NextRoomTask(Activity from) {
		this.from = from;
		user = UserUtils.getUser(from);
	}

	/** The next live room after params[0], or null when there is none or the list failed. */
	@Override
	protected HostInfo doInBackground(String... params) {
		try {
			Map<String, Object> result = RoomApi.getRoomList(user == null ? "" : user.userAccount);
			List<HostInfo> rooms = (List<HostInfo>) result.get("roomList");
			if ((Integer) result.get("errNo") != 0 || rooms == null) {
				return null;
			}
			// at stays -1 when the current room is no longer listed, so the search starts at index
			// 0. If an id appears twice, the last match wins.
			int at = -1;
			for (int i = 0; i < rooms.size(); i++) {
				if (rooms.get(i).room_id.equals(params[0])) {
					at = i;
				}
			}
			// For example, with 5 rooms and the current one at 3, this checks 4, 0, 1, 2 and 3 in
			// that order. Only rooms with status "0" are taken, and never the current one. An
			// empty list returns null.
			for (int i = 1; i <= rooms.size(); i++) {
				HostInfo next = rooms.get((at + i) % rooms.size());
				if ("0".equals(next.room_status) && !next.room_id.equals(params[0])) {
					return next;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(final HostInfo host) {
		if (host == null) {
			Toast.makeText(from, R.string.no_next_room, Toast.LENGTH_SHORT).show();
			return;
		}
		new JoinHostRoomTask(new StatusCallback() {
			@Override
			public void onResult(String password, String statusId) {
				open(host, password, false, statusId);
			}

			@Override
			public void onStatus(int code, String message) {
				if (message != null) {
					Toast.makeText(from, message, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(from, R.string.to_chatroom_err, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onDetailedStatus(int code, String password, String message,
					String statusId) {
				Toast.makeText(from, message, Toast.LENGTH_SHORT).show();
				if (code == -64) {
					open(host, password, true, statusId);
				}
			}

			@Override
			public void onException(Exception e) {
				Toast.makeText(from, R.string.to_chatroom_err, Toast.LENGTH_SHORT).show();
			}
		}).execute(user == null ? "" : user.userId, user == null ? "" : user.userAccount,
				host.room_id);
	}

	private void open(HostInfo host, String password, boolean forbidTalk, String statusId) {
		// The current room screen is finished before the new one opens, so only one room stays
		// open.
		if (from instanceof ChatroomActivity) {
			from.finish();
		}
		Intent intent = new Intent(from, SubChatroomActivity.class);
		intent.putExtra("host", host);
		intent.putExtra("status_id", statusId);
		intent.putExtra("count", host.onLineCount);
		intent.putExtra("password", password);
		intent.putExtra("isForbidTalk", forbidTalk);
		from.startActivity(intent);
	}
}
