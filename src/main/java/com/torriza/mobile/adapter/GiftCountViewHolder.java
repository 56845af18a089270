/*
 * Holds the text and container views of one gift count row; GiftCountAdapter sets the container's
 * position-based background.
 */
package com.torriza.mobile.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriza.mobile.kk.R;

class GiftCountViewHolder {
    final GiftCountAdapter owner;
    TextView text;
    LinearLayout layout;

    public GiftCountViewHolder(GiftCountAdapter adapter, View convertView) {
        owner = adapter;
        if (text == null)
            text = ((TextView) convertView.findViewById(R.id.group_text));
        if (layout == null) {
            layout = (LinearLayout) convertView
                    .findViewById(R.id.focus_group_layout);
        }
    }
}
