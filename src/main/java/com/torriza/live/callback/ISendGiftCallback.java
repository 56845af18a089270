package com.torriza.live.callback;

import com.torriza.mobile.model.GiftInfo;

public interface ISendGiftCallback {

    /**
     * Carries one gift sent: the gift's id, name, gold, message and type, the count, and the
     * receiver's id and nickname.
     */
    public void sendGift(String giftId,String giftName,int giftGold,String giftMessage,int giftType,int count,String receiverId,String receiverName, GiftInfo giftInfo);


}
