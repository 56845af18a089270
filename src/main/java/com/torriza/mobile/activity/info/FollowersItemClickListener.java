/*
 * Opens a chat with the tapped person by starting WpkChatActivity with the target account, a
 * display name and a portrait URL.
 */
package com.torriza.mobile.activity.info;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torriza.message.ui.WpkChatActivity;
import com.torriza.mobile.model.People;
import com.torriza.mobile.utils.PinyinUtil;

class FollowersItemClickListener implements AdapterView.OnItemClickListener {
    final FollowersAndFansActivity activity;

    FollowersItemClickListener(FollowersAndFansActivity followersAndFansActivity) {
        this.activity = followersAndFansActivity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has no header row here (the pull-to-refresh header sits above it), so the
        // position is the person's index.
        int index = position;
        // The footer row, after the last person, opens nothing.
        if (index >= activity.displayedPeople.size()) {
            return;
        }
        People person = activity.displayedPeople.get(index);
        Intent toMsgSessionIntent = new Intent(activity, WpkChatActivity.class);
        // On the followers tab (0) the chat target is the person's follow_account, and on the fans
        // tab (1) it is user_account. Any other tab value starts the chat with no "toUId" extra.
        if (activity.tabType == 0)
            toMsgSessionIntent.putExtra("toUId", person.follow_account);
        else if (activity.tabType == 1)
            toMsgSessionIntent.putExtra("toUId", person.user_account);
        // The nick name is used when set; otherwise the account id is shown in its place.
        String nickName = PinyinUtil.isNullOrEmpty(person.nick_name)?person.account_id:person.nick_name;
        
        toMsgSessionIntent.putExtra("nickName", nickName);
        
        toMsgSessionIntent.putExtra("headerUrl", person.portrait_url);
        activity.startActivity(toMsgSessionIntent);
    }
}
