/*
 * Fills the follow-group popup of an AudienceAdapter when the group-list request returns, dropping
 * groups through filterFollowGroups.
 */
package com.torriza.live.adapter;

import com.torriza.mobile.model.FollowGroup;
import com.torriza.mobile.task.FollowGroupListCallback;

import java.util.ArrayList;

class FollowGroupsLoader implements FollowGroupListCallback {
    final AudienceAdapter owner;

    FollowGroupsLoader(AudienceAdapter audienceAdapter) {
        owner = audienceAdapter;
    }

    /**
     * Failures are ignored, leaving whatever groups the popup already lists.
     */
    @Override
    public void onFailure(int code) {

    }

    @Override
    public void onSuccess(ArrayList<FollowGroup> followGroups) {
        // A null list leaves the popup unchanged.
        if (followGroups != null) {
            owner.groupAdapter.clearGroups();
            owner.groupAdapter.addGroups(owner.filterFollowGroups(followGroups));
            owner.groupAdapter.notifyDataSetChanged();
        }
    }
}
