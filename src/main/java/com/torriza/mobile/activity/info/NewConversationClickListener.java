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
        // A new conversation starts by picking someone from the followers and fans list.
        fragment.a(new Intent(fragment.c(),
                FollowersAndFansActivity.class));
        com.umeng.a.a_2.b(fragment.c(), "CreateNewConversation");
    }

}
