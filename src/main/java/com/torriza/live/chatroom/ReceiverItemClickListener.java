/*
 * Handles a tap in the receiver popup. It makes that row's receiver the current one, which the
 * send result reads, shows the name in the send-to field, and closes the popup.
 */
package com.torriza.live.chatroom;

import android.view.View;
import android.widget.AdapterView;

class ReceiverItemClickListener implements AdapterView.OnItemClickListener {
    private final GiftPopup popup;

    ReceiverItemClickListener(GiftPopup giftpopup) {
        popup = giftpopup;
    }

    /**
     * position indexes receivers directly. Unlike setReceiver, picking here never reorders the
     * list.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        popup.receiver = popup.receivers.get(position);
        popup.updateReceiverName();
        if(popup.receiverPopup != null)
            popup.receiverPopup.dismiss();
    }
}
