package com.torriza.mobile.activity.user;

import android.view.View;
import android.widget.AdapterView;

import com.torriza.mobile.model.PropInfo;
import com.torriza.mobile.utils.ToastUtils;

/**
 * Tells what the tapped prop is: its name and its message.
 */
class PropItemClickListener implements AdapterView.OnItemClickListener {
	private final MyInfoFragment fragment;

	PropItemClickListener(MyInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter's items must be PropInfo; any other item type fails this cast.
		PropInfo prop = (PropInfo) parent.getItemAtPosition(position);
		// Name and message are joined by one space; a null field shows as "null".
		ToastUtils.showText(fragment.getActivity(), prop.gift_name + " " + prop.gift_message);
	}
}
