/*
 * Runs on a plain thread and starts an AsyncUserInfoTask with the stored context unless
 * PinyinUtil.isNullOrEmpty returns true for AppStarter.cachedKey.
 */
package com.torriza.mobile.startup;

import android.content.Context;

import com.torriza.mobile.task.AsyncUserInfoTask;
import com.torriza.mobile.utils.PinyinUtil;

class InitRunnable implements Runnable {
    private final Context appContext;

    InitRunnable(final Context context) {
        this.appContext = context;
    }

    @Override
    public void run() {
        if (!PinyinUtil.isNullOrEmpty(AppStarter.cachedKey)) {
            new AsyncUserInfoTask(this.appContext).execute();
        }
    }
}
