/*
 * Caches the portrait, nickname, time and content views of one message row. MessageAdapter looks
 * them up once, when it inflates the row. The nickname comes from the view with id
 * message_comment.
 */
package com.torriza.mobile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torriza.mobile.kk.R;

class MessageViewHolder {
    final MessageAdapter owner;
    public ImageView portrait;
    public TextView nickname;
    public TextView time;
    public TextView content;

    public MessageViewHolder(MessageAdapter adapter, View view) {
        owner = adapter;
        if (portrait == null)
            portrait = ((ImageView) view
                    .findViewById(R.id.message_portrait));
        if (nickname == null)
            nickname = ((TextView) view
                    .findViewById(R.id.message_comment));
        if (time == null)
            time = ((TextView) view.findViewById(R.id.message_time));
        if (content == null)
            content = ((TextView) view.findViewById(R.id.message_content));
    }
}
