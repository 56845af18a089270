/*
 * Runs the application's reconnectIfNeeded on its own thread, reaching the application through the
 * receiver that started it.
 */
package com.torriza.mobile.activity.base;

/**
 * 网络信号重连线程
 */
class NetworkRetryThread extends Thread {

    final NetworkChangeReceiver receiver;

    NetworkRetryThread(NetworkChangeReceiver receiver) {
        this.receiver = receiver;
    }
    @Override
    public void run() {
        this.receiver.application.reconnectIfNeeded();
    }
}
