/*
 * Caches the child views of one search-result row so ResultAdapter.getView can skip findViewById
 * when a row is recycled. The constructor resolves each view from the row it is given, and the
 * holder is then kept as that row's tag.
 */
package com.torriza.mobile.activity.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torriza.mobile.kk.R;

class ResultViewHolder {
	final ResultAdapter adapter;
	
	ImageView headerImage;
	TextView nicknameView;
	ImageView sexIcon;
	TextView accountView;
	TextView growLevelView;
	ImageView richLevelIcon;
	TextView richLevelView;
	
	ImageView hostLevelIcon;
	TextView hostNumView;

	/**
	 * Each field starts null, so every lookup here runs once against the given row; afterwards the
	 * holder is reused for as long as the row view is recycled.
	 */
	public ResultViewHolder(ResultAdapter adapter, View view) {
		this.adapter = adapter;
		if (headerImage == null) {
			headerImage = (ImageView) view.findViewById(R.id.people_header);
		}
		if (nicknameView == null) {
			nicknameView = (TextView) view.findViewById(R.id.nickname);
		}
		if (sexIcon == null) {
			sexIcon = (ImageView) view.findViewById(R.id.iv_sex);
		}
		if (accountView == null) {
			accountView = (TextView) view.findViewById(R.id.id_detail);
		}
		if (growLevelView == null) {
			growLevelView = (TextView) view.findViewById(R.id.tv_grow_lv);
		}
		if (richLevelIcon == null) {
			richLevelIcon = (ImageView) view.findViewById(R.id.iv_rich_lv_icon);
		}
		if (richLevelView == null) {
			richLevelView = (TextView) view.findViewById(R.id.tv_rich_lv);
		}
		if (hostLevelIcon == null) {
			hostLevelIcon = (ImageView) view.findViewById(R.id.host_level_icon);
		}
		if (hostNumView == null) {
			hostNumView = (TextView) view.findViewById(R.id.user_host_num);
		}
	}
}
