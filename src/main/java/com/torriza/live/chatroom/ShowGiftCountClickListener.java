/*
 * Toggles the count popup. When opening, it replaces giftCountPopup with a new window over the
 * same content view, a fifth of the screen wide and a quarter tall. It then starts a fresh count
 * fetch and shows the window above the number field.
 */
package com.torriza.live.chatroom;

import android.view.View;
import android.widget.PopupWindow;

class ShowGiftCountClickListener implements View.OnClickListener {
    private final GiftPopup popup;

    ShowGiftCountClickListener(GiftPopup giftpopup) {
        popup = giftpopup;
    }

    public void onClick(View view)
    {
        // Places the popup above the count field
        int offsetY = -popup.giftCountView.getHeight() - popup.giftCountPopup.getHeight();
        if(popup.giftCountPopup.isShowing())
        {
            popup.giftCountPopup.dismiss();
        } else
        {
            popup.giftCountPopup = new PopupWindow(popup.giftCountPopupView, popup.screenWidth / 5, popup.screenHeight / 4);
            popup.loadGiftCounts();
            popup.giftCountPopup.showAsDropDown(popup.numberEdit, 0, offsetY);
        }
    }
}
