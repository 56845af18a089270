/*
 * Receives a game rule string on success, or an integer error code.
 */
package com.torriza.mobile.task;

public interface GameRuleCallback {
    void onSuccess(String result);

    void onError(int errorCode);
}
