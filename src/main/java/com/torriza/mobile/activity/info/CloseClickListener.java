/*
 * Click handler that finishes the HistoryActivity it was built with, closing that screen.
 */
package com.torriza.mobile.activity.info;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final HistoryActivity activity;

    CloseClickListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
