/*
 * Holds the subject TextView of an inflated spinner row so RechargeAmountAdapter can reuse it
 * through the view's tag.
 */
package com.torriza.mobile.activity.recharge;

import android.view.View;
import android.widget.TextView;

import com.torriza.mobile.kk.R;

class AmountViewHolder
{

    public AmountViewHolder(View view)
    {
        if(label == null)
            label = (TextView)view.findViewById(R.id.subject);
    }

    public TextView label;
}
