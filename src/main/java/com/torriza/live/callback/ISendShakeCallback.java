/*
 * Callback taking a user id, an integer gift id and a message.
 */
package com.torriza.live.callback;

public interface ISendShakeCallback {

    public void sendShake(String userId,int giftId,String message);

}
