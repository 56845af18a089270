/*
 * Click listener for the card tab; it asks RechargeFragment to select tab index 0, the first entry
 * in tabClasses.
 */
package com.torriza.mobile.activity.recharge;

import android.view.View;

class CardTabClickListener
implements android.view.View.OnClickListener {
	
	CardTabClickListener(RechargeFragment fragment)
    {
        this.fragment = fragment;
    }
	
	public void onClick(View view)
    {
        fragment.selectTab(0);
    }
	
	final RechargeFragment fragment;
}
