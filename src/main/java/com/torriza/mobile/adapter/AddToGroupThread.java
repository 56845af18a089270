/*
 * Background thread that adds one fan to one follow group over the network. It reads the account,
 * user id, activity and handler from its owning FansListAdapter. On success it marks the fan as
 * followed and posts message 1 to the adapter's handler, so the UI thread can refresh the list.
 */
package com.torriza.mobile.adapter;

import com.torriza.mobile.model.FansInfo;
import com.torriza.mobile.model.FollowGroup;
import com.torriza.mobile.utils.ErrorUtils;
import com.torriza.mobile.utils.UserUtils;
import com.torriza.mobile.utils.api.FollowApi;

import java.util.Map;

class AddToGroupThread extends Thread {
    final FansListAdapter owner;
    private final FansInfo fans;
    private final FollowGroup group;

    AddToGroupThread(FansListAdapter adapter, FansInfo fansInfo, FollowGroup group) {
        owner = adapter;
        this.fans = fansInfo;
        this.group = group;
    }

    @Override
    public void run() {
        try {
            String token = UserUtils.getToken(owner.activity);
            Map<String, Object> resultMap = FollowApi
                    .submitGroupAction(owner.user.userAccount,
                            fans.user_account, group.follow_id,
                            group.follow_group_name, owner.user.userId, token);
            // A missing or non-Integer errno throws here and lands in the catch below, so nothing
            // is shown to the user.
            int errno = (Integer) resultMap.get("errno");
            if (errno == 0) {
                // Relation 1 makes FansClickListener unfollow on the next tap, and makes
                // updateFollowButton show the follow_cancel label.
                fans.relation = 1;
                owner.handler.sendEmptyMessage(1);
            } else {
                ErrorUtils.showError(owner.activity, errno);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
