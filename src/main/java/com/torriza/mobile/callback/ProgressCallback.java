package com.torriza.mobile.callback;

public interface ProgressCallback {
    void onStart();

    void onProgress(int progress, int total);
}
