/*
 * Reacts to each connectivity broadcast by asking the connectivity service for the active network.
 * When a network is connected, it starts a NetworkRetryThread so that the application's
 * reconnectIfNeeded runs off the main thread, where onReceive is called. When no network is
 * connected, it shows a long toast telling the user the connection was lost. The wifi and mobile
 * states are read but do not choose the branch.
 */
package com.torriza.mobile.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * 网络重连
 */
class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * The application supplies the connectivity service here, and the retry thread reaches it
     * through this field.
     */
    final WpkApplication application;

    NetworkChangeReceiver(WpkApplication application) {
        this.application = application;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.isConnected()) {
            //获取wifi连接状态
            NetworkInfo.State wifiState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
            NetworkInfo.State mobileState = NetworkInfo.State.CONNECTED;
            if (NetworkInfo.State.DISCONNECTED == wifiState) {
                //获取移动网络连接状态
                mobileState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
            }
            // A new thread is started for every broadcast that finds a connected network, so
            // repeated broadcasts start repeated reconnect attempts.
            new NetworkRetryThread(this).start();
        } else {
            Toast.makeText(WpkApplication.getAppContext(), "您的网络连接已中断", Toast.LENGTH_LONG).show();
        }
    }

}
