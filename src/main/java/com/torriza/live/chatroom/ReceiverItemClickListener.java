package com.torriza.live.chatroom;

import android.view.View;
import android.widget.AdapterView;

import com.torriza.mobile.model.GiftReceiver;

class ReceiverItemClickListener implements AdapterView.OnItemClickListener {
    private final GiftPopup popup;

    ReceiverItemClickListener(GiftPopup giftpopup) {
        popup = giftpopup;
    }

    /**
     * i indexes receivers directly. Unlike setReceiver, picking here never reorders the list.
     */
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        popup.receiver = (GiftReceiver)popup.receivers.get(i);
        popup.updateReceiverName();
        if(popup.receiverPopup != null)
            popup.receiverPopup.dismiss();
    }
}
