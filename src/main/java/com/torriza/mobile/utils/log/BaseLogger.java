package com.torriza.mobile.utils.log;

import android.util.Log;

public class BaseLogger {

    // Debug output is disabled
    protected void onDebug(String message) {
    }

    // Warning output is disabled
    protected void onWarn(String message) {
    }

    public void logError(String message) {
        // Tags with the runtime class name, so each subclass logs under its own name.
        Log.e(this.getClass().getName(), message);
    }
}
