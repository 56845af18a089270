/*
 * Lists gift categories as tabs and styles each one by the isSelected flag on its GiftCase. The
 * constructor marks the case at the given index as selected in the caller's own list. It clears no
 * other flags, so earlier selections stay set unless the caller resets them. getView reads the
 * flag on each bind.
 */
package com.torriza.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.GiftCase;

import java.util.ArrayList;

public class GiftMenuAdapter extends BaseAdapter
{
	private Context context;
	private ArrayList<GiftCase> cases;

	public GiftMenuAdapter(Context c, ArrayList<GiftCase> cases, int selected)
	{
		this.context = c;
		this.cases = cases;

		if (this.cases != null && !this.cases.isEmpty())
		{
			// selected must be a valid index into a non-empty list, or get throws; a null or empty
			// list skips the marking.
			this.cases.get(selected).isSelected = true;
		}
	}

	@Override
	public int getCount()
	{
		return cases.size();
	}

	@Override
	public Object getItem(int position)
	{
		return cases.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		MenuHolder holder;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(
					R.layout.x_gift_menu_item, null);
			holder = new MenuHolder(this, convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (MenuHolder) convertView.getTag();
		}

		GiftCase giftCase = cases.get(position);

		holder.name.setText(giftCase.giftCaseName);

		// Both branches set the text color and the background, so a recycled tab never keeps the
		// look of the other state.
		if (giftCase.isSelected)
		{
			holder.name.setTextColor(context.getResources().getColor(
					R.color.white));
			holder.name
					.setBackgroundResource(R.drawable.x_gift_tab_selected_bg);
		}
		else
		{
			holder.name.setTextColor(context.getResources().getColor(
					R.color.deep_pink));
			holder.name.setBackgroundDrawable(null);
		}

		return convertView;
	}
}
