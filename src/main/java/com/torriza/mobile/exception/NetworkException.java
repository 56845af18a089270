/*
 * Checked exception that adds no fields beyond an optional message.
 */
package com.torriza.mobile.exception;

/**
 * 网络连接异常
 * 
 */
public class NetworkException extends Exception {
    public NetworkException() {
        super();
    }

    public NetworkException(String message) {
        super(message);
    }

}
