/*
 * Handles a pick in the group popup. It adds the fan saved in pendingFans to the group at the
 * clicked row of the adapter's filtered groups list, then closes the popup.
 */
package com.torriza.mobile.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.torriza.mobile.model.FollowGroup;

class GroupItemClickListener implements AdapterView.OnItemClickListener {
    final FansListAdapter owner;

    GroupItemClickListener(FansListAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FollowGroup group = owner.groups.get(position);
        owner.followInGroup(group, owner.pendingFans);
        owner.popupWindow.dismiss();
    }
}
