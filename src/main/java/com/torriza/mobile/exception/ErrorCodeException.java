/*
 * Checked exception carrying a numeric error code, which stays -1 unless the two-argument
 * constructor sets it.
 */
package com.torriza.mobile.exception;

public class ErrorCodeException extends Exception {

    public int code = -1;    
    public ErrorCodeException() {
        super();
    }

    public ErrorCodeException(int code, String message) {
        super(message);
        this.code = code;
    }
    
    public ErrorCodeException(String message) {
        super(message);
    }

}
