/*
 * Receives keyed string values, optionally paired with an integer return code.
 */
package com.torriza.mobile.callback;

public interface ValueCallback {
    void onValue(String key, String value);

    void onValueWithCode(String key, String value, int returnCode);
}
