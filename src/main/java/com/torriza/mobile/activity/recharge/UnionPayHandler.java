/*
 * Delivers the delayed close message to UnionPayResultActivity through a weak reference, so a
 * pending message does not keep a destroyed activity in memory. It does nothing once the activity
 * has been collected.
 */
package com.torriza.mobile.activity.recharge;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class UnionPayHandler extends Handler {

    private final WeakReference<UnionPayResultActivity> activityRef;

    public UnionPayHandler(UnionPayResultActivity activity) {
        activityRef = new WeakReference<UnionPayResultActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        UnionPayResultActivity activity = activityRef.get();
        if (activity != null) {
            activity.finishOnMessage(msg);
        }
    }
}
