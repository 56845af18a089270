/*
 * Runnable that GiftPopup.show posts after opening the dialog. It redraws the gift-case row
 * through its current adapter, and does nothing when no adapter is set.
 */
package com.torriza.live.chatroom;

import com.torriza.live.adapter.GiftMenuAdapter;

class GiftAdapterRefresher implements Runnable {
    private final GiftPopup popup;

    GiftAdapterRefresher(GiftPopup giftpopup) {
        popup = giftpopup;
    }

    public void run()
    {
        GiftMenuAdapter adapter = (GiftMenuAdapter)popup.giftListView.getAdapter();
        if(adapter != null)
            adapter.notifyDataSetChanged();
    }
}
