/*
 * Toggles the receiver popup. Before showing it, it resizes the popup to the tapped field's width
 * and one row per receiver up to four, then shifts it upward by the field's height plus the
 * popup's height so it opens above the field.
 */
package com.torriza.live.chatroom;

import android.view.View;

class ShowReceiverListClickListener implements View.OnClickListener {
    private final GiftPopup popup;

    ShowReceiverListClickListener(GiftPopup giftpopup) {
        popup = giftpopup;
    }

    public void onClick(View view)
    {
        popup.receiverPopup.setHeight(popup.receiverPopupHeight());
        popup.receiverPopup.setWidth(view.getWidth());
        int offsetY = -view.getHeight() - popup.receiverPopup.getHeight();
        if(popup.receiverPopup.isShowing())
            popup.receiverPopup.dismiss();
        else
            popup.receiverPopup.showAsDropDown(view, 0, offsetY);
    }
}
