/*
 * Dialog cancel listener that forwards a cancel to its activity as a Back key press, so the
 * activity's own back handling runs; with a null activity it does nothing.
 */
package com.torriza.mobile.recharge.a;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

class ActivityCancelListener implements DialogInterface.OnCancelListener {
    Activity activity;

    ActivityCancelListener(Activity activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog) {
        if (activity != null) {
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        }
    }
}
