/*
 * Adapter for a short popup-style list of gift counts, one text row per GiftCountInfo. The rows
 * are styled as a stacked dialog with top, middle or bottom backgrounds.
 */
package com.torriza.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.GiftCountInfo;

import java.util.List;

public class GiftCountAdapter extends BaseAdapter {

	private List<GiftCountInfo> items;

	private LayoutInflater inflater;

	private Context context;

	public GiftCountAdapter(Context context, List<GiftCountInfo> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftCountViewHolder holder = null;
		// A recycled row reuses the holder stored in its tag instead of looking its views up
		// again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_group, null);
			holder = new GiftCountViewHolder(this, convertView);
			holder.text = (TextView) convertView.findViewById(R.id.group_text);
			convertView.setTag(holder);
		} else {
			holder = (GiftCountViewHolder) convertView.getTag();
		}
		GiftCountInfo info = items.get(position);
		holder.text.setText(info.text);
		holder.text.setTextSize(15);
		// Background depends on position: row 0 gets the up selector, the last row the down
		// selector, and the rest the middle one. With one item row 0 wins, so it gets the up
		// background; with three items the rows are up, middle, down.
		if (position == 0) {
			holder.layout.setBackgroundResource(R.drawable.pop_dialog_up_selector);
		} else if (position == items.size() - 1) {
			holder.layout.setBackgroundResource(R.drawable.pop_dialog_down_selector);
		} else {
			holder.layout.setBackgroundResource(R.drawable.pop_dialog_middle_selector);
		}
		return convertView;
	}
}
