/*
 * Lets a caller receive status codes with messages, detailed status naming a value, exceptions,
 * and keyed string results.
 */
package com.torriza.mobile.callback;

public interface StatusCallback {
    void onStatus(int code, String msg);
    void onDetailedStatus(int code, String msg, String valueName, String value);
    void onException(Exception ex);
    void onResult(String key, String result);
}
