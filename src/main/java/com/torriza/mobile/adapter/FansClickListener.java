/*
 * Click handler bound to one fan's follow button; it picks an action from that fan's relation
 * code.
 */
package com.torriza.mobile.adapter;

import android.view.View;

import com.torriza.mobile.model.FansInfo;

class FansClickListener implements View.OnClickListener {
    final FansListAdapter owner;
    private final FansInfo fans;

    FansClickListener(FansListAdapter adapter, FansInfo fansInfo) {
        owner = adapter;
        this.fans = fansInfo;
    }

    @Override
    public void onClick(View v) {
        // Relations 0 and 2 store the fan in pendingFans before opening the group popup, because
        // GroupItemClickListener reads that field to learn whom to add. Relation 1 starts an
        // unfollow, and 3 or any other value does nothing.
        switch (fans.relation) {
            case 0:
            case 2:
                // show popup group dialog
                owner.pendingFans = fans;
                owner.showPopup(v);
                break;
            case 1:
                owner.unfollow(fans);
                break;
            case 3:
            default:
                break;
        }
    }
}
