/*
 * Handles a tap on a follower row in FollowPeopleFragment. It finishes open profile activities
 * through ActivityStack, opens the user-info screen for that row's followAccount and applies a
 * push-left animation to the activity just launched.
 */
package com.torriza.mobile.activity.user.follow;

import android.view.View;
import android.widget.AdapterView;

import com.torriza.mobile.activity.base.ActivityStack;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.PeopleList;

class FollowPeopleItemClickListener implements AdapterView.OnItemClickListener {
    private final FollowPeopleFragment fragment;

    FollowPeopleItemClickListener(FollowPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        PeopleList list = (PeopleList) adapterView.getItemAtPosition(pos);
        ActivityStack.finishProfileActivities();
        ActivityStack.openUserInfoActivity(fragment.getActivity(), list.followAccount);
        fragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
