/*
 * Feeds HistoryActivity's shared history list into a ListView. Count, items and rows all read that
 * list directly, so callers must change the list and then call notifyDataSetChanged, as
 * LoadHistoryTask does. Item ids are simply the row positions.
 */
package com.torriza.mobile.activity.info;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.HostInfo;

class HistoryAdapter extends BaseAdapter {
    final HistoryActivity activity;
    private Bitmap defaultAvatar;

    HistoryAdapter(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.history.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.history.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: a view is inflated, and its ViewHolder stored as the tag, only when
        // no convertView is passed in; otherwise the cached holder is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.item_looked_listview, null);
            holder = new ViewHolder(activity, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HostInfo hostInfo = activity.history.get(position);
        holder.nickNameView.setText(hostInfo.nick_name);
        // Only statuses "0" and "1" set an icon; any other value leaves whatever background a
        // recycled row already had.
        if ("0".equals(hostInfo.room_status)) {
            holder.stateIconView.setBackgroundResource(R.drawable.x_hall_live_old);
        } else if ("1".equals(hostInfo.room_status)) {
            holder.stateIconView.setBackgroundResource(R.drawable.x_hall_leave);
        }
        holder.loginTimeView.setText(hostInfo.login_time);
        // This bitmap is decoded lazily on the first row, then reused for every row as both the
        // loading and the failure image.
        if (defaultAvatar == null) {
            defaultAvatar = BitmapFactory.decodeResource(activity.getResources(), R.drawable.user_head_loading);
        }
        activity.bitmapUtils.display(holder.avatarView, hostInfo.portrait_url, defaultAvatar, defaultAvatar);
        return convertView;
    }
}
