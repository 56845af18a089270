/*
 * Holds the image, name, price and lucky badge views of one gift row. They are looked up once when
 * the row is inflated and reused on every rebind.
 */
package com.torriza.live.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torriza.mobile.kk.R;

class GiftHolder
{
	final GiftAdapter adapter;
	public ImageView image;
	public TextView name;
	public TextView gold;
	public ImageView luckyBadge;

	public GiftHolder(GiftAdapter giftAdapter, View view)
	{
		adapter = giftAdapter;

		// Every field starts null in a new holder, so each of the four lookups runs exactly once
		// per holder.
		if (image == null)
		{
			image = (ImageView) view.findViewById(R.id.item_image);
		}

		if (name == null)
		{
			name = (TextView) view.findViewById(R.id.item_name);
		}

		if (gold == null)
		{
			gold = (TextView) view.findViewById(R.id.item_gold);
		}

		if (luckyBadge == null)
		{
			luckyBadge = (ImageView) view.findViewById(R.id.icon);
		}
	}
}
