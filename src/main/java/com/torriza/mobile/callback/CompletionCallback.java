package com.torriza.mobile.callback;

public interface CompletionCallback {
    void onComplete();

    void onError(int errorCode);
}
