package com.torriza.mobile.activity.rank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.widget.spinner.BaseSpinnerAdapter;

/**
 * The rows of a drop-down tab: one text each, the row given first being the one chosen.
 */
public class SpinnerTabAdapter extends BaseSpinnerAdapter {

	private final Context context;
	/**
	 * Must lie in 0 to items.length - 1, or getSelectedText throws.
	 */
	private final int selected;
	private final String[] items;

	public SpinnerTabAdapter(Context context, int selected, String[] items) {
		this.context = context;
		this.selected = selected;
		this.items = items;
	}

	public String getSelectedText() {
		return items[selected];
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row; its text is set again below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.spinner_drop_item, parent,
					false);
		}
		((TextView) convertView.findViewById(R.id.subject)).setText(items[position]);
		return convertView;
	}
}
