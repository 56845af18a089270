/*
 * Handler that holds LoginNewActivity only through a weak reference and forwards each message to
 * the static LoginNewActivity.dispatchMessage.
 */
package com.torriza.mobile.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class LoginHandler extends Handler {
    private final WeakReference<LoginNewActivity> activityRef;

    public LoginHandler(LoginNewActivity activity) {
        super();
        activityRef = new WeakReference<LoginNewActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        LoginNewActivity activity = activityRef.get();
        // Once the activity has been collected, arriving messages are dropped without effect.
        if(activity != null) {
            LoginNewActivity.dispatchMessage(activity, msg);
        }
    }
}
