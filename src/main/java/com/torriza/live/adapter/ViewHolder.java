/*
 * Caches the child views of one audience row, so that AudienceAdapter.getView looks them up by id
 * only when the row is first inflated. Each field is found in the row by a fixed id and cast to
 * the view type the layout must use there; an id absent from the layout leaves its field null. The
 * holder lives in the row's tag and is reused each time the row is recycled.
 */
package com.torriza.live.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriza.mobile.kk.R;

class ViewHolder {
    final AudienceAdapter adapter;
    public ImageView header;
    public TextView nickName;
    public ImageView sex;
    public ImageView loginType;
    public TextView level;
    public ImageView richIcon;
    public TextView accountId;
    public ImageView openIcon;
    public ImageView vipIcon;
    public ImageView identityIcon;
    public LinearLayout footTools;
    public LinearLayout userInfoButton;
    public LinearLayout chatButton;
    public LinearLayout followButton;
    public LinearLayout giftButton;
    public LinearLayout bottomLayout;

    public ViewHolder(AudienceAdapter audienceAdapter, View convertView) {
        adapter = audienceAdapter;
        // The fields of a new holder always start null, so each of these checks passes and every
        // lookup runs exactly once per holder.
        if (header == null) {
            header = ((ImageView) convertView.findViewById(R.id.item_header));
        }
        if (nickName == null) {
            nickName = ((TextView) convertView.findViewById(R.id.item_nickName));
        }
        if (sex == null) {
            sex = ((ImageView) convertView.findViewById(R.id.item_sex));
        }
        if (loginType == null) {
            loginType = ((ImageView) convertView.findViewById(R.id.iv_logintype));
        }
        if (level == null) {
            level = ((TextView) convertView.findViewById(R.id.item_lv_num));
        }
        if (richIcon == null) {
            richIcon = ((ImageView) convertView.findViewById(R.id.item_rich_icon));
        }
        if (accountId == null) {
            accountId = ((TextView) convertView.findViewById(R.id.item_accountid));
        }
        if (openIcon == null) {
            openIcon = ((ImageView) convertView.findViewById(R.id.item_open_icon));
        }
        if (vipIcon == null) {
            vipIcon = ((ImageView) convertView.findViewById(R.id.vip_icon));
        }
        if (identityIcon == null) {
            identityIcon = ((ImageView) convertView.findViewById(R.id.iv_identity));
        }
        if (footTools == null) {
            // footTools and the four buttons must be LinearLayouts in the layout; any other view
            // type there makes this cast throw a ClassCastException.
            footTools = (LinearLayout) convertView.findViewById(R.id.item_foot_tools);
        }
        if (userInfoButton == null) {
            userInfoButton = (LinearLayout) convertView.findViewById(R.id.item_userinfo_btn);
        }
        if (chatButton == null) {
            chatButton = (LinearLayout) convertView.findViewById(R.id.item_chat_btn);
        }
        if (followButton == null) {
            followButton = (LinearLayout) convertView.findViewById(R.id.item_follow_btn);
        }
        if (giftButton == null) {
            giftButton = (LinearLayout) convertView.findViewById(R.id.item_gift_btn);
        }
        if (bottomLayout == null) {
            // getView shows or hides this together with the sex icon, depending on whether the
            // audience has an account id.
            bottomLayout = ((LinearLayout) convertView.findViewById(R.id.ll_bottom));
        }
    }
}
