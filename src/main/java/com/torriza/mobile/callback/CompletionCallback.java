/*
 * Reports an operation's outcome as a result code, or as a failure that carries no code.
 */
package com.torriza.mobile.callback;

public interface CompletionCallback {
    void onFailure();

    void onResult(int errorCode);
}
