/*
 * Delivers a located index on success, or an integer error code otherwise.
 */
package com.torriza.mobile.callback;

public interface LocationCallback {
    void onError(int errorCode);

    void onSuccess(int localIndex);
}
