package com.torriza.mobile.activity.info;

import com.torriza.mobile.widget.ResultListener;

class SectionSelectListener implements ResultListener {
    final FollowersAndFansActivity activity;

     SectionSelectListener(FollowersAndFansActivity followersAndFansActivity) {
        this.activity = followersAndFansActivity;
    }

     public void onResult(String letter, int position) {
        int index = activity.findLetterPosition(letter);
        if (index != -1) {
        	// The list has no header row (the pull-to-refresh header sits above it); -1 means
        	// not found.
        	activity.listView.setSelectionFromTop(index, 0);
        }
    }
}
