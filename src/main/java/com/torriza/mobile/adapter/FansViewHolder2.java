/*
 * Holds the child views of one fan row, so FansListAdapter looks them up once per inflated row and
 * keeps the holder as the row's tag.
 */
package com.torriza.mobile.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torriza.mobile.kk.R;

class FansViewHolder2 {
    final FansListAdapter owner;
    public TextView nickname;
    public ImageView sexIcon;
    public TextView accountId;
    public TextView expLevel;
    public ImageView richLevelIcon;
    public TextView richLevel;
    public ImageView portrait;
    public Button followButton;
    public TextView focusNum;
    public TextView rank;

    /**
     * Each field starts null in a new holder, so every check passes and each view is looked up
     * once from the row. The richLevel and followButton views are found only here and not in
     * getView, so this constructor is the only place they are set.
     */
    public FansViewHolder2(FansListAdapter adapter, View view) {
        owner = adapter;
        if (portrait == null)
            portrait = ((ImageView) view.findViewById(R.id.fans_portrait));
        if (nickname == null)
            nickname = ((TextView) view.findViewById(R.id.fans_nickname));
        if (followButton == null)
            followButton = ((Button) view.findViewById(R.id.focus_but));
        if (sexIcon == null)
            sexIcon = ((ImageView) view.findViewById(R.id.iv_myfans_sex));
        if (accountId == null)
            accountId = ((TextView) view.findViewById(R.id.fans_id_detail));
        if (expLevel == null)
            expLevel = ((TextView) view.findViewById(R.id.fans_level_detail));
        if (richLevelIcon == null)
            richLevelIcon = ((ImageView) view
                    .findViewById(R.id.iv_fans_level_detail));
        if (focusNum == null)
            focusNum = ((TextView) view.findViewById(R.id.focus_num));
        if (rank == null)
            rank = ((TextView) view.findViewById(R.id.tv_fans_rank));
        if (richLevel == null)
            richLevel = ((TextView) view.findViewById(R.id.fans_richlv_detail));
    }
}
