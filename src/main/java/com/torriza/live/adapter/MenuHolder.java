/*
 * Caches the name TextView of one gift category tab, so GiftMenuAdapter can restyle recycled tabs
 * without a lookup.
 */
package com.torriza.live.adapter;

import android.view.View;
import android.widget.TextView;

import com.torriza.mobile.kk.R;

class MenuHolder
{
	final GiftMenuAdapter adapter;
	public TextView name;

	public MenuHolder(GiftMenuAdapter giftMenuAdapter, View view)
	{
		adapter = giftMenuAdapter;

		if (name == null)
		{
			name = (TextView) view.findViewById(R.id.menu_name);
		}

	}
}
