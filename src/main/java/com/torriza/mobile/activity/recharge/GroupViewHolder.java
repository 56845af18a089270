/*
 * Holds the subject TextView of an inflated spinner row so RechargeGroupAdapter can reuse it
 * through the view's tag.
 */
package com.torriza.mobile.activity.recharge;

import android.view.View;
import android.widget.TextView;

import com.torriza.mobile.kk.R;

class GroupViewHolder
{

    public GroupViewHolder(View view)
    {
        if(label == null)
            label = (TextView)view.findViewById(R.id.subject);
    }

    public TextView label;
}
