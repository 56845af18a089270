/*
 * Lists gift receivers by nickname in a popup-style list, where the first row, the last row and
 * the middle rows each get their own background. Row views are reused through a ReceiverHolder
 * kept as the view tag.
 */
package com.torriza.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.GiftReceiver;

import java.util.ArrayList;

public class GiftReceiverAdapter extends BaseAdapter
{

	private Context context = null;
	private LayoutInflater inflater = null;
	private ArrayList<GiftReceiver> receivers;

	public GiftReceiverAdapter(Context context, ArrayList<GiftReceiver> items)
	{
		this.inflater = LayoutInflater.from(context);

		this.context = context;

		this.receivers = items;
	}

	@Override
	public int getCount()
	{
		return receivers.size();
	}

	@Override
	public Object getItem(int position)
	{
		return receivers.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ReceiverHolder holder;
		if (convertView == null)
		{
			convertView = this.inflater.inflate(R.layout.item_group, null);
			holder = new ReceiverHolder(this, convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ReceiverHolder) convertView.getTag();
		}
		GiftReceiver receiver = receivers.get(position);
		holder.nickname.setText(receiver.nickName);
		// Position 0 is tested first, so a one-item list gets only the top background. With three
		// items, positions 0, 2 and 1 get the top, bottom and middle backgrounds.
		if (position == 0)
		{
			holder.background.setBackgroundResource(R.drawable.pop_dialog_up_selector);
		}
		else if (position == receivers.size() - 1)
		{
			holder.background.setBackgroundResource(R.drawable.pop_dialog_down_selector);
		}
		else
		{
			holder.background.setBackgroundResource(R.drawable.pop_dialog_middle_selector);

		}

		return convertView;
	}
}
