/*
 * Click listener for the Alipay tab; it asks RechargeFragment to select tab index 1, the second
 * entry in tabClasses.
 */
package com.torriza.mobile.activity.recharge;

import android.view.View;

class AlipayTabClickListener
implements android.view.View.OnClickListener {
	
	AlipayTabClickListener(RechargeFragment fragment)
    {
        this.fragment = fragment;
    }
	
	public void onClick(View view)
    {
        fragment.selectTab(1);
    }
	
	final RechargeFragment fragment;
}
