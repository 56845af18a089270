/*
 * Opens FollowersAndFansActivity to pick someone for a new conversation and records a
 * CreateNewConversation analytics event.
 */
package com.torriza.mobile.activity.info;

import android.content.Intent;
import android.view.View;

class NewConversationClickListener implements View.OnClickListener {

    final TabContacterFragment fragment;

    NewConversationClickListener(TabContacterFragment tabContacterFragment) {
        fragment = tabContacterFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(fragment.getActivity(),
                FollowersAndFansActivity.class));
        com.umeng.analytics.MobclickAgent.onEvent(fragment.getActivity(), "CreateNewConversation");
    }

}
