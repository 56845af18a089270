/*
 * Caches the six views of a prop cell: the layout that is resized, the gift image, two overdue
 * overlays, the validity text and the gold text. Each view is found by id once, when the holder is
 * built for a newly inflated cell, and the owning PropAdapter is kept alongside.
 */
package com.torriza.mobile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torriza.mobile.kk.R;

class PropViewHolder {
	public RelativeLayout layout;
	public ImageView image;
	public ImageView overdueBackground;
	public ImageView overdueImage;
	public TextView validText;
	public TextView goldText;
	
	final PropAdapter adapter;

	public PropViewHolder(PropAdapter propadapter, View view) {
		super();
		
		adapter = propadapter;
		// The fields are always null at this point, so every check passes.
		if (layout == null){
			layout = (RelativeLayout) view.findViewById(R.id.item_prop_layout);
		}
			
		if (image == null){
			image = (ImageView) view.findViewById(R.id.item_prop_img);
		}
			
		if (overdueBackground == null){
			overdueBackground = (ImageView) view.findViewById(R.id.item_prop_overdue_bg);
		}
			
		if (overdueImage == null){
			overdueImage = (ImageView) view.findViewById(R.id.item_prop_overdue_img);
		}
			
		if (validText == null){
			validText = (TextView) view.findViewById(R.id.item_prop_valid);
		}
			
		if (goldText == null){
			goldText = (TextView) view.findViewById(R.id.item_prop_gold);
		}
			
	}
	
}
