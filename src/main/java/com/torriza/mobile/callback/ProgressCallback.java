/*
 * Reports an errno together with a gold amount, or a failure that carries no code.
 */
package com.torriza.mobile.callback;

public interface ProgressCallback {
    void onFailure();

    void onResult(int errno, int gold);
}
