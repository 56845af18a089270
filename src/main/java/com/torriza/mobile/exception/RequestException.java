/*
 * Plain checked exception holding only an optional message, with no extra state.
 */
package com.torriza.mobile.exception;

public class RequestException extends Exception {

    public RequestException() {
        super();
    }

    public RequestException(String message) {
        super(message);
    }

}
