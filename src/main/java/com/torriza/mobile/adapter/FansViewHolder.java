/*
 * Caches the nine child views of one fan row so getView can rebind a recycled row without
 * searching the view tree again. The constructor finds each view by id in the row it is given and
 * keeps the owning FansAdapter.
 */
package com.torriza.mobile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torriza.mobile.kk.R;

class FansViewHolder {
	public TextView rankText;
	public ImageView portraitImage;
	public TextView nicknameText;
	public ImageView sexImage;
	public TextView idText;
	public TextView levelText;
	public ImageView richLevelIcon;
	public TextView richLevelText;
	public TextView contributeText;

	final FansAdapter adapter;

	public FansViewHolder(FansAdapter fansadapter, View view) {
		super();
		
		adapter = fansadapter;
		// Every field is still null when the constructor runs, so each lookup happens once for
		// each newly inflated row.
		if (rankText == null){
			rankText = (TextView) view.findViewById(R.id.tv_fans_rank);
		}
			
		if (portraitImage == null){
			portraitImage = (ImageView) view.findViewById(R.id.iv_fans_portrait);
		}
			
		if (nicknameText == null){
			nicknameText = (TextView) view.findViewById(R.id.tv_fans_nickname);
		}
			
		if (sexImage == null){
			sexImage = (ImageView) view.findViewById(R.id.iv_myfans_sex);
		}
			
		if (idText == null){
			idText = (TextView) view.findViewById(R.id.tv_fans_id_detail);
		}
			
		if (levelText == null){
			levelText = (TextView) view.findViewById(R.id.tv_fans_level_detail);
		}
			
		
		if (richLevelIcon == null){
			richLevelIcon = (ImageView) view.findViewById(R.id.iv_fans_rich_level_icon);
		}
			
		if (richLevelText == null){
			richLevelText = (TextView) view.findViewById(R.id.tv_fans_richlv_detail);
		}
			
		
		if (contributeText == null){
			contributeText = (TextView) view.findViewById(R.id.tv_contribute_point);
		}
			
	}
	
}
