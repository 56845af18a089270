package com.torriza.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.RechargeType;

import java.util.List;

/**
 * The amounts of a payment channel, one row each (price and gold); a tap on a row chooses it.
 */
public class RechargeTypeAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	private Context context;
	private List<RechargeType> types;
	private boolean checkable;
	private boolean selectFirst;
	/**
	 * Stays -1 until a row is tapped.
	 */
	private int selectedPosition = -1;

	/**
	 * @param checkable whether a tap chooses the row and the chosen row is marked
	 * @param selectFirst whether the first row is chosen once the list has rows
	 */
	public RechargeTypeAdapter(Context context, ListView listView, List<RechargeType> types,
			boolean checkable, boolean selectFirst) {
		this.context = context;
		this.types = types;
		this.checkable = checkable;
		this.selectFirst = selectFirst;
		// Replaces any item click listener the list already had.
		listView.setOnItemClickListener(this);
	}

	/** The chosen row, or -1. */
	public int getSelectedPosition() {
		// The first row is reported without being stored, so it is whichever row is first at the
		// moment.
		if (selectedPosition == -1 && selectFirst && !types.isEmpty()) {
			return 0;
		}
		// A choice kept from a longer list reads -1. With row 2 chosen, shrinking the list from 3
		// rows to 2 gives -1.
		return selectedPosition < types.size() ? selectedPosition : -1;
	}

	@Override
	public int getCount() {
		return types.size();
	}

	@Override
	public Object getItem(int position) {
		return types.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_recharge_type, parent,
					false);
		}
		RechargeType type = types.get(position);
		((TextView) convertView.findViewById(R.id.recharge_money)).setText(type.moneyTotal
				+ context.getString(R.string.yuan));
		((TextView) convertView.findViewById(R.id.recharge_gold_count)).setText(type.goldCount
				+ context.getString(R.string.gold));
		// Marks the row that getSelectedPosition reports, including a first row chosen by
		// selectFirst.
		convertView.findViewById(R.id.recharge_check).setSelected(
				position == getSelectedPosition());
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// When the adapter is not checkable, a tap changes nothing.
		if (checkable) {
			selectedPosition = position;
			notifyDataSetChanged();
		}
	}
}
