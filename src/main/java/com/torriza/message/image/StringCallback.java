/*
 * Receives the String that CallbackHandler takes from a message's object.
 */
package com.torriza.message.image;

public interface StringCallback {
	public void onResult(String result);
}
