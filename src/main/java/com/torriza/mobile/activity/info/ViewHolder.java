/*
 * Caches the five child views of one history row, looked up by id when the row is inflated.
 * HistoryAdapter can then refill recycled rows without calling findViewById again.
 */
package com.torriza.mobile.activity.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torriza.mobile.kk.R;

class ViewHolder {
    final HistoryActivity activity;
    public TextView nickNameView;
    public TextView stateDescView;
    public TextView loginTimeView;
    public ImageView avatarView;
    public ImageView stateIconView;
    public ViewHolder(HistoryActivity activity, View convertView) {
        this.activity = activity;
        // In a new holder every field starts as null, so all five lookups run.
        if (nickNameView == null) {
            nickNameView  = (TextView) convertView.findViewById(R.id.group_manager_username);
        }
        if (stateDescView == null) {
            stateDescView = (TextView) convertView.findViewById(R.id.tv_state_desc);
        }
        if (loginTimeView == null) {
            // Login time is shown in the tv_state_desc2 view.
            loginTimeView = (TextView) convertView.findViewById(R.id.tv_state_desc2);
        }
        if (avatarView == null) {
            avatarView = (ImageView) convertView.findViewById(R.id.follow_people_header);
        }
        if (stateIconView == null) {
            stateIconView = (ImageView) convertView.findViewById(R.id.iv_state);
        }

    }
}
