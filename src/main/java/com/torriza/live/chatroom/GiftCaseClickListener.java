package com.torriza.live.chatroom;

import android.view.View;
import android.widget.AdapterView;

import com.torriza.live.adapter.GiftMenuAdapter;
import com.torriza.mobile.model.GiftCase;

import java.util.Iterator;

class GiftCaseClickListener implements AdapterView.OnItemClickListener {
    private final GiftPopup popup;

    GiftCaseClickListener(GiftPopup giftpopup) {
        popup = giftpopup;
    }

    /**
     * position indexes giftCases directly, so adapter rows must follow the same order. Exactly one
     * case ends up selected, and its gifts replace the grid pages.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        for(Iterator<GiftCase> iterator = popup.giftCases.iterator(); iterator.hasNext();)
        {
            GiftCase giftcase = iterator.next();
            giftcase.isSelected = false;
        }

        popup.giftCases.get(position).isSelected = true;
        ((GiftMenuAdapter)parent.getAdapter()).notifyDataSetChanged();
        popup.fillGiftPages(popup.giftCases.get(position).giftData);
    }
}
