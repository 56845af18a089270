/*
 * Callback that receives a result string together with an integer flag.
 */
package com.torriza.mobile.widget;

public interface ResultListener {
	void  onResult(String result,int flag);
}
