/*
 * Runs one follow-group request off the main thread using the current user and token, the person's
 * account and the chosen group. It reports to the owner's handler with message 11 on success or
 * -11 on failure. On success it sets the person's relation to 1 before sending 11.
 */
package com.torriza.mobile.adapter;

import com.torriza.mobile.model.FollowGroup;
import com.torriza.mobile.model.PeopleList;
import com.torriza.mobile.model.User;
import com.torriza.mobile.utils.ErrorUtils;
import com.torriza.mobile.utils.UserUtils;
import com.torriza.mobile.utils.api.FollowApi;

import java.util.Map;

class FollowUserThread extends Thread {
	private final FollowGroup group;
	private final PeopleList people;
	final FollowActivity2 adapter;

	FollowUserThread(FollowActivity2 adapter, PeopleList peoplelist,
			FollowGroup followgroup) {
		super();
		this.adapter = adapter;
		people = peoplelist;
		group = followgroup;
	}

	@Override
	public void run() {
		try {
			User user = UserUtils.getUser(adapter.activity);
			String token = UserUtils.getToken(adapter.activity);
			Map map = FollowApi.submitGroupAction(
					user.userAccount,
					people.followAccount,
					group.follow_id,
					group.follow_group_name,
					user.userId,
					token);
			// A missing or non-Integer errno throws here and ends in the catch, which also sends
			// -11.
			int result = ((Integer) map.get("errno")).intValue();
			if (result == 0) {
				people.relation = 1;
				adapter.handler.sendEmptyMessage(11);
			} else {
				ErrorUtils.showError(adapter.activity, result);
				adapter.handler.sendEmptyMessage(-11);
			}
		} catch (Exception exception) {
			adapter.handler.sendEmptyMessage(-11);
			exception.printStackTrace();
		}
	}
}
