package com.torriza.live.callback;

import com.torriza.mobile.model.GiftInfo;

public interface ISendGiftCallback {

    /**
     * Carries one gift send: receiver, gift id and name, count, pay, icon and nickname.
     */
    public void sendGift(String receiverId,String receiverName,int id,String giftName,int giftCount,int pay,String icon,String nickName, GiftInfo giftInfo);

}
