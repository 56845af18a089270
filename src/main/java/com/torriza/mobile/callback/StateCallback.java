/*
 * Reports an outcome code through onResult, or a failure that carries no code.
 */
package com.torriza.mobile.callback;

public interface StateCallback {
    void onFailure();

    void onResult(int errorCode);
}
