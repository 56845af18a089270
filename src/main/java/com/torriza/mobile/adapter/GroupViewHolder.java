/*
 * Caches a group row's text view and its layout, each looked up by id once when the holder is
 * built for a newly inflated row.
 */
package com.torriza.mobile.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriza.mobile.kk.R;

class GroupViewHolder {
	public TextView groupText;
	public LinearLayout groupLayout;
	
	final FollowGroupAdapter adapter;

	public GroupViewHolder(FollowGroupAdapter followgroupadapter, View view) {
		super();
		
		adapter = followgroupadapter;
		if (groupText == null){
			groupText = (TextView) view.findViewById(R.id.focus_group_text);
		}
			
		if (groupLayout == null){
			groupLayout = (LinearLayout) view.findViewById(R.id.focus_group_layout);
		}
			
	}
	
}
