/*
 * Handler that holds LoginNewActivity2 only through a weak reference and forwards each message to
 * the static LoginNewActivity2.dispatchMessage.
 */
package com.torriza.mobile.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class LoginHandler2 extends Handler {
    private final WeakReference<LoginNewActivity2> activityRef;

    public LoginHandler2(LoginNewActivity2 activity) {
        super();
        activityRef = new WeakReference<LoginNewActivity2>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        LoginNewActivity2 activity = activityRef.get();
        // Once the activity has been collected, arriving messages are dropped without effect.
        if(activity != null) {
            LoginNewActivity2.dispatchMessage(activity, msg);
        }
    }
}
