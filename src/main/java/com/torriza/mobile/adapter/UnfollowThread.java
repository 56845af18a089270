/*
 * Background thread that sends a follow action for one fan with the adapter's account and token.
 * On errno 0 it resets the fan's relation to 0 and posts message 2 to the adapter's handler. Any
 * other errno leaves the fan unchanged, and exceptions are only printed.
 */
package com.torriza.mobile.adapter;

import com.torriza.mobile.model.FansInfo;
import com.torriza.mobile.utils.UserUtils;
import com.torriza.mobile.utils.api.FollowApi;

import java.util.Map;

class UnfollowThread extends Thread {
    final FansListAdapter owner;
    private final FansInfo fans;

    UnfollowThread(FansListAdapter adapter, FansInfo fansInfo) {
        owner = adapter;
        this.fans = fansInfo;
    }

    @Override
    public void run() {
        try {
            String token = UserUtils.getToken(owner.activity);
            Map<String, Object> resultMap = FollowApi
                    .submitFollowAction(owner.user.userAccount,
                            fans.user_account, token);
            int errno = (Integer) resultMap.get("errno");
            if (errno == 0) {
                // Relation 0 makes the button show the focus label again after the list refreshes.
                fans.relation = 0;
                owner.handler.sendEmptyMessage(2);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
