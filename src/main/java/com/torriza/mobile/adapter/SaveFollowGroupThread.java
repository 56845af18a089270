/*
 * Moves the current person into the group chosen in the picker, off the main thread. It stores the
 * server reply in the owner's result field and then sends message 0, or sends -1 when the group
 * lookup or the request throws.
 */
package com.torriza.mobile.adapter;

import android.os.Message;

import com.torriza.mobile.model.FollowGroup;
import com.torriza.mobile.model.User;
import com.torriza.mobile.utils.PinyinUtil;
import com.torriza.mobile.utils.UserUtils;
import com.torriza.mobile.utils.api.GroupApi;

class SaveFollowGroupThread extends Thread {
	final FollowActivity2 adapter;

	SaveFollowGroupThread(FollowActivity2 adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void run() {
		Message message = new Message();
		User user = UserUtils.getUser(adapter.activity);
		String token  = UserUtils.getToken(adapter.activity);
		// A person with no group name is sent with the remark "其他" instead.
		String remarkName = PinyinUtil
				.isNullOrEmpty(adapter.currentPeople.followGroupName) ? "其他"
				: adapter.currentPeople.followGroupName;
		String followAccount = adapter.currentPeople.followAccount;
		String followAccounts = FollowActivity2.buildAccountList(adapter, new String[] { followAccount });
		try {
			// An out-of-range selectedGroupIndex throws here and is reported as -1.
			FollowGroup group = adapter.groups.get(adapter.selectedGroupIndex);
			adapter.result = GroupApi.moveFollowGroup(
					user.userAccount,
					"2",
					remarkName,
					group.follow_id,
					group.follow_group_name,
					followAccounts, token);
			message.what = 0;
		} catch (Exception exception) {
			message.what = -1;
			exception.printStackTrace();
		}
		adapter.handler.sendMessage(message);
	}
}
