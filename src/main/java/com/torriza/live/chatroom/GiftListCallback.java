package com.torriza.live.chatroom;

import com.torriza.live.callback.IGiftInfoCallback;
import com.torriza.mobile.model.GiftInfo;

import java.util.ArrayList;

class GiftListCallback implements IGiftInfoCallback {
    private final GiftPopup popup;

    GiftListCallback(GiftPopup giftpopup) {
        popup = giftpopup;
    }

    /**
     * The argument is only checked for null. The cases are reread from GiftCaseDao. Views are
     * refreshed only if the dialog exists; otherwise show fills them.
     */
    public void getGiftList(ArrayList<GiftInfo> giftInfos)
    {
        if(giftInfos != null)
        {
            popup.giftCases.clear();
            popup.giftCases = popup.giftCaseDao.queryGiftCases("0");
            if(popup.dialog != null && !popup.giftCases.isEmpty())
            {
                popup.refreshGiftAdapter();
                popup.fillGiftPages(popup.giftCases.get(0).giftData);
            }
        }
    }
}
