/*
 * Turns the byte-array callbacks of loopj's AsyncHttpResponseHandler into String callbacks. Both
 * byte-array overrides decode the body with the charset set in the constructor and pass it to the
 * String overloads; a null body stays null. On success the text goes on to the two-argument
 * onSuccess, and every failure ends in onFailureMessage. If the charset name is not supported,
 * either path reports a failure with status 0, a null body and the decoding exception.
 */
package com.http.client;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

/**
 * Handles responses by decoding the body as a String with the
 * configured encoding.
 */
public class TextResponseHandler extends AsyncHttpResponseHandler {

    /**
     * Creates new instance with given string encoding
     *
     * @param encoding String encoding to be used when parsing HTTP response
     */
    public TextResponseHandler(String encoding) {
        super();
        setCharset(encoding);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        onSuccess(statusCode, responseBody);
    }

    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        // Drops the status code and headers, so only the body and the error reach the hook.
        onFailureMessage(responseBody, error);
    }

    /**
     * Empty here, so failures are ignored unless a subclass overrides it.
     */
    public void onFailureMessage(String responseBody, Throwable error) {

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String response = null;
        try {
            if (responseBody != null) {
                response = new String(responseBody, getCharset());
            }

            onSuccess(statusCode, headers, response);
        } catch (UnsupportedEncodingException e) {
            Log.v("TextHttpResponseHandler", "String encoding failed, calling onFailure(int, Header[], String, Throwable)");
            onFailure(0, headers, (String) null, e);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        String response = null;
        try {
            if (responseBody != null) {
                response = new String(responseBody, getCharset());
            }
            onFailure(statusCode, headers, response, error);
        } catch (UnsupportedEncodingException e) {
            Log.v("TextHttpResponseHandler", "String encoding failed, calling onFailure(int, Header[], String, Throwable)");
            onFailure(0, headers, (String) null, e);
        }
    }
}
