package com.torriza.mobile.activity.fanslist;

import android.view.View;
import android.widget.AdapterView;

import com.torriza.mobile.activity.base.ActivityStack;
import com.torriza.mobile.model.FansInfo;

class CurrentItemClickListener implements AdapterView.OnItemClickListener{

    final CurrentActivity activity;

    CurrentItemClickListener(CurrentActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The item comes from the parent by position; the footer row has none and opens nothing.
        // Profile activities are finished first, then the fan's profile opens by user_account.
        FansInfo fansInfo = (FansInfo)parent.getItemAtPosition(position);
        if (fansInfo == null) {
            return;
        }
        ActivityStack.finishProfileActivities();
        ActivityStack.openUserInfoActivity(activity, fansInfo.user_account);
    }
}
