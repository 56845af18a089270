package com.torriza.mobile.activity.recharge;

import android.view.View;
import android.widget.AdapterView;

/**
 * Shows the amounts of the card kind picked in the type spinner.
 */
class CardTypeSelectedListener implements AdapterView.OnItemSelectedListener
{
	final CardRechargeFragment outer;

	CardTypeSelectedListener(CardRechargeFragment fragment)
	{
		outer = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		// position indexes groups, the list the type spinner's adapter shows.
		outer.showGroup(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
	}
}
