/*
 * Caches the nickname text and the background layout of one receiver row; GiftReceiverAdapter
 * restyles that layout by position.
 */
package com.torriza.live.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriza.mobile.kk.R;

class ReceiverHolder
{
	final GiftReceiverAdapter adapter;
	TextView nickname;
	LinearLayout background;

	public ReceiverHolder(GiftReceiverAdapter giftReceiverAdapter, View view)
	{
		adapter = giftReceiverAdapter;
		// Both fields are null in a new holder, so each lookup runs once.
		if (nickname == null)
		{
			nickname = (TextView) view.findViewById(R.id.group_text);
		}
		if (background == null)
		{
			background = (LinearLayout) view
					.findViewById(R.id.focus_group_layout);
		}
	}
}
