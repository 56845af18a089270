package com.torriza.mobile.callback;

public interface StateCallback {
    void onReady();

    void onError(int errorCode);
}
