package com.torriza.mobile.adapter;

import com.torriza.mobile.model.PeopleList;
import com.torriza.mobile.model.User;
import com.torriza.mobile.utils.UserUtils;
import com.torriza.mobile.utils.api.FollowApi;

import java.util.Map;

/**
 * Unfollows a person on a worker thread. It posts 12 on success and -12 on a nonzero errno or any
 * exception.
 */
class UnfollowUserThread extends Thread {
	private final PeopleList people;
	final FollowActivity2 followActivity;

	UnfollowUserThread(FollowActivity2 followActivity2, PeopleList peoplelist) {
		super();
		followActivity = followActivity2;
		people = peoplelist;
	}

	@Override
	public void run() {
		try {

			User user = UserUtils.getUser(followActivity.activity);
			String token = UserUtils.getToken(followActivity.activity);
			Map map = FollowApi.submitFollowAction(
					user.userAccount,
					people.followAccount,
					token);
			int result = ((Integer) map.get("errno")).intValue();
			if (result == 0) {
				// Relation 0 is set only when errno is zero, and before 12 is posted. A nonzero
				// errno posts -12 without showing an error.
				people.relation = 0;
				followActivity.handler.sendEmptyMessage(12);
			} else {
				followActivity.handler.sendEmptyMessage(-12);
			}
		} catch (Exception exception) {
			followActivity.handler.sendEmptyMessage(-12);
			exception.printStackTrace();
		}
	}
}
