/*
 * Handles taps on history rows. A host whose room_status is "0" is entered through the activity's
 * enterRoom. Any other status, including null, finishes the open profile screens and opens the
 * user-info screen for that host's room_id.
 */
package com.torriza.mobile.activity.info;

import android.view.View;
import android.widget.AdapterView;

import com.torriza.mobile.activity.base.ActivityStack;
import com.torriza.mobile.model.HostInfo;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final HistoryActivity activity;

    HistoryItemClickListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has no header row (the pull-to-refresh header sits above it).
        HostInfo hostInfo = activity.history.get(position);
        // A null entry in the list is ignored, so the tap does nothing.
        if (null != hostInfo) {
            final String roomStatus = hostInfo.room_status;
            if ("0".equals(roomStatus)) {
                activity.enterRoom(hostInfo);
            } else {
                ActivityStack.finishProfileActivities();
                ActivityStack.openUserInfoActivity(activity.getApplicationContext(), hostInfo.room_id);
            }
        }
    }
}
