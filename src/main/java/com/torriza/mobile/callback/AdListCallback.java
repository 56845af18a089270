/*
 * Receives an asynchronous ad list on success, or an integer error code.
 */
package com.torriza.mobile.callback;

import com.torriza.mobile.model.Ad;

import java.util.ArrayList;

public interface AdListCallback {
    void onSuccess(ArrayList<Ad> items);

    void onError(int errorCode);
}
