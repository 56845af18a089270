/*
 * Click listener for the SMS tab; it asks RechargeFragment to select tab index 3, the last entry
 * in tabClasses.
 */
package com.torriza.mobile.activity.recharge;

import android.view.View;

class SmsTabClickListener
implements android.view.View.OnClickListener {
	
	SmsTabClickListener(RechargeFragment fragment)
    {
        this.fragment = fragment;
    }
	
	public void onClick(View view)
    {
        fragment.selectTab(3);
    }
	
	final RechargeFragment fragment;
}
