/*
 * Handles a tap on a gift cell in any grid page. It stores the tapped gift in popup.selectedGift,
 * which the send button reads, and moves the highlight background from the previously tapped cell
 * to this one.
 */
package com.torriza.live.chatroom;

import android.view.View;
import android.widget.AdapterView;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.GiftInfo;

class GiftItemClickListener implements AdapterView.OnItemClickListener {
    private final GiftPopup popup;

    GiftItemClickListener(GiftPopup giftpopup)
    {
        popup = giftpopup;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        popup.selectedGift = (GiftInfo)parent.getItemAtPosition(position);
        if(popup.selectedGiftView != null)
            popup.selectedGiftView.setBackgroundDrawable(null);
        popup.selectedGiftView = view;
        view.setBackgroundResource(R.drawable.room_gift_select_btn);
    }
}
