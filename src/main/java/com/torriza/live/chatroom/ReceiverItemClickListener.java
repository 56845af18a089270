package com.torriza.live.chatroom;

import android.view.View;
import android.widget.AdapterView;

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
        popup.receiver = popup.receivers.get(i);
        popup.updateReceiverName();
        if(popup.receiverPopup != null)
            popup.receiverPopup.dismiss();
    }
}
