/*
 * Submits a follow action for one person off the main thread and reports to the owner's handler
 * with 12 on success or -12 otherwise. On success it sets the person's relation to 0 before
 * sending the message, so the handler sees the new state.
 */
package com.torriza.mobile.adapter;

import com.torriza.mobile.model.PeopleList;
import com.torriza.mobile.model.User;
import com.torriza.mobile.utils.UserUtils;
import com.torriza.mobile.utils.api.FollowApi;

import java.util.Map;

class UnfollowUserThread extends Thread {
	private final PeopleList people;
	final FollowActivity2 adapter;

	UnfollowUserThread(FollowActivity2 adapter, PeopleList peoplelist) {
		super();
		this.adapter = adapter;
		people = peoplelist;
	}

	@Override
	public void run() {
		try {

			User user = UserUtils.getUser(adapter.activity);
			String token = UserUtils.getToken(adapter.activity);
			Map map = FollowApi.submitFollowAction(
					user.userAccount,
					people.followAccount,
					token);
			// Unlike FollowUserThread, a nonzero errno shows no error and only sends -12. A
			// missing errno throws and also ends in -12.
			int result = ((Integer) map.get("errno")).intValue();
			if (result == 0) {
				people.relation = 0;
				adapter.handler.sendEmptyMessage(12);
			} else {
				adapter.handler.sendEmptyMessage(-12);
			}
		} catch (Exception exception) {
			adapter.handler.sendEmptyMessage(-12);
			exception.printStackTrace();
		}
	}
}
