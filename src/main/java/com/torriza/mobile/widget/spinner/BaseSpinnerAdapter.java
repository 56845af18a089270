package com.torriza.mobile.widget.spinner;

import android.widget.BaseAdapter;

/**
 * The rows of a spinner: a row's id is its position.
 */
public abstract class BaseSpinnerAdapter extends BaseAdapter {

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so a row keeps its id only while no rows are added or removed above
		// it.
		return position;
	}
}
