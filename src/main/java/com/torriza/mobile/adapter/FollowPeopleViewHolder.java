/*
 * Caches the views of one followed-person row: header image, username, group name and its layout,
 * focus button, room status image, state text and sex image. The constructor finds each view by id
 * in the row it is given. Every field starts null, so each lookup runs once for each new row.
 */
package com.torriza.mobile.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriza.mobile.kk.R;

/**
 * Holds one followed-person row's views so a recycled row skips the lookups. The owning adapter
 * is kept in adapter.
 */
class FollowPeopleViewHolder {
	public LinearLayout groupLayout;
	public TextView groupNameText;
	public Button focusButton;
	public ImageView headerImage;
	public TextView usernameText;

	public ImageView roomStatusImage;
	public TextView stateDescText;
	public ImageView sexImage;
	
	/**
	 * The field is final and set once in the constructor, so a holder stays tied to the
	 * FollowActivity2 it was built for.
	 */
	final FollowActivity2 adapter;

	public FollowPeopleViewHolder(FollowActivity2 adapter, View view) {
		super();
		
		this.adapter = adapter;
		if (headerImage == null){
			headerImage = (ImageView) view.findViewById(R.id.follow_people_header);
		}
			
		if (usernameText == null){
			usernameText = (TextView) view.findViewById(R.id.group_manager_username);
		}
			
		if (groupNameText == null){
			groupNameText = (TextView) view.findViewById(R.id.group_manager_groupname);
		}
			
		if (groupLayout == null){
			groupLayout = (LinearLayout) view.findViewById(R.id.group_manager_layout_group);
		}
			
		if (focusButton == null){
			focusButton = (Button) view.findViewById(R.id.focus_but);
		}
			
		if (roomStatusImage == null){
			roomStatusImage = (ImageView) view.findViewById(R.id.room_status);
		}
			
		if (stateDescText == null){
			stateDescText = (TextView) view.findViewById(R.id.tv_state_desc);
		}
			
		if (sexImage == null){
			sexImage = (ImageView) view.findViewById(R.id.iv_sex);
		}
			
	}

}
