/*
 * Callback that receives a whole list of GiftInfo objects in one call.
 */
package com.torriza.live.callback;

import com.torriza.mobile.model.GiftInfo;

import java.util.ArrayList;

public interface IGiftInfoCallback {
    public void getGiftList(ArrayList<GiftInfo> giftInfos);

}
