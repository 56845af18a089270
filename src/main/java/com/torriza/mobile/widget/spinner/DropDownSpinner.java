package com.torriza.mobile.widget.spinner;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A text that opens a list under itself when tapped; choosing a row shows the row's text and
 * tells the listener.
 */
public class DropDownSpinner extends TextView implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ListAdapter adapter;
	private AdapterView.OnItemClickListener listener;
	private int dropDownBackground;
	private PopupWindow popup;

	public DropDownSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public void setDropDownBackgroundResource(int resId) {
		dropDownBackground = resId;
	}

	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// A new list and popup are built on every tap, using the adapter set at that moment.
		ListView list = new ListView(getContext());
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		// Zero means no background resource was set, and the list then keeps its default.
		if (dropDownBackground != 0) {
			list.setBackgroundResource(dropDownBackground);
		}
		// The popup is as wide as this text and focusable, so it takes touches until it is
		// dismissed.
		popup = new PopupWindow(list, getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(0));
		popup.setOutsideTouchable(true);
		popup.showAsDropDown(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The label is the item's string form, so the adapter's items decide what is shown.
		setText(String.valueOf(adapter.getItem(position)));
		// This is the popup opened by the last tap, and a row can only be clicked while that popup
		// shows.
		popup.dismiss();
		if (listener != null) {
			listener.onItemClick(parent, view, position, id);
		}
	}
}
