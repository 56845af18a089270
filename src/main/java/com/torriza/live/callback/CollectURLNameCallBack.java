/*
 * Callback that passes a clickable span's string and returns a boolean.
 */
package com.torriza.live.callback;

public interface CollectURLNameCallBack {
	public boolean clickableSpan(String clickableString);

}
