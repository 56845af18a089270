/*
 * Closes the fan list activity when its back control is clicked, by calling finish on the activity
 * it was built with.
 */
package com.torriza.mobile.activity.fanslist;

import android.view.View;

class BackClickListener implements View.OnClickListener{

    final FansListActivity activity;

    BackClickListener(FansListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();

    }
}
