/*
 * Starts an InitRunnable on a new thread; that runnable reads the static cachedKey.
 */
package com.torriza.mobile.startup;

import android.content.Context;

public class AppStarter { 
    public static String cachedKey;

    public static void startInitThread(final Context context) {
        new Thread(new InitRunnable(context)).start();
    }
}
