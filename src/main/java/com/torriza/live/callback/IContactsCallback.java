/*
 * Single-method callback that receives a user name string.
 */
package com.torriza.live.callback;

public interface IContactsCallback {

    public void getUserName(String userName);

}
