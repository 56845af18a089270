/*
 * Caches a row's child views, found once at inflation, so recycled rows skip the lookups; msgType
 * is set from the message at inflation.
 */
package com.torriza.message.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    public TextView tvSendTime;
    public ImageView ivUserHead;
    public TextView tvUserName;
    public TextView tvContent;
    public ImageView ivPicContent;
    public TextView tvState;
    public int msgType = 1;
}
