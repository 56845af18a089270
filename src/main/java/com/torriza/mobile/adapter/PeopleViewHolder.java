/*
 * Caches the child views of one people row, including the letter header that PeopleAdapter shows
 * or hides. Each field is looked up once, in the constructor, when the row is first inflated. The
 * adapter then keeps the holder as the row's tag, so recycled rows skip the lookups.
 */
package com.torriza.mobile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torriza.mobile.kk.R;

class PeopleViewHolder {
    final PeopleAdapter owner;
    public ImageView portrait;
    public TextView nickname;
    public TextView accountId;
    public ImageView sexIcon;
    public TextView growLevel;
    ImageView richLevelIcon;
    public TextView richLevel;
    public TextView letterHint;

    public PeopleViewHolder(PeopleAdapter adapter, View view) {
        owner = adapter;
        if (letterHint == null)
            letterHint = ((TextView) view
                    .findViewById(R.id.first_letter_hint));
        if (portrait == null)
            portrait = ((ImageView) view.findViewById(R.id.people_header));
        if (nickname == null)
            nickname = ((TextView) view.findViewById(R.id.nickname));
        if (sexIcon == null)
            sexIcon = ((ImageView) view.findViewById(R.id.iv_sex));
        if (accountId == null)
            accountId = ((TextView) view.findViewById(R.id.id_detail));
        if (growLevel == null)
            growLevel = ((TextView) view.findViewById(R.id.tv_grow_lv));
        if (richLevelIcon == null)
            richLevelIcon = ((ImageView) view
                    .findViewById(R.id.iv_rich_lv_icon));
        if (richLevel == null)
            richLevel = ((TextView) view.findViewById(R.id.tv_rich_lv));
    }
}
