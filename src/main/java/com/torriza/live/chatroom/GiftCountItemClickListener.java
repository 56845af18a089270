package com.torriza.live.chatroom;

import android.view.View;
import android.widget.AdapterView;

class GiftCountItemClickListener implements AdapterView.OnItemClickListener {
    private final GiftPopup popup;

    GiftCountItemClickListener(GiftPopup giftpopup) {
        popup = giftpopup;
    }

    /**
     * position indexes giftCounts. The chosen number is written into numberEdit, which the send
     * path reads and the user can still edit.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        popup.giftCountPopup.dismiss();
        popup.selectedCountIndex = position;
        popup.selectedGiftCount = popup.giftCounts.get(popup.selectedCountIndex);
        popup.numberEdit.setText(String.valueOf(popup.selectedGiftCount.num));
    }
}
