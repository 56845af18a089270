/*
 * Caches the eight child views of one host grid cell, found once when the cell is inflated, so
 * HallAdapter can rebind recycled cells without lookups.
 */
package com.torriza.live.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torriza.mobile.kk.R;

final class HallHolder {

    final HallAdapter adapter;
    ImageView anchorImage;
    ImageView liveBadge;
    ImageView levelImage;
    TextView nickname;
    TextView onlineCount;
    TextView levelNum;
    TextView startTime;
    TextView description;

    public HallHolder(HallAdapter adapter, View view) {
	this.adapter = adapter;

	// Every field starts null in a new holder, so each check passes and every lookup runs exactly
	// once.
	if (anchorImage == null) {
	    anchorImage = (ImageView) view.findViewById(R.id.anchor_img);// 主播头像
	}

	if (liveBadge == null) {
	    liveBadge = (ImageView) view.findViewById(R.id.islive);// 直播角标
	}

	if (levelImage == null) {
	    levelImage = (ImageView) view.findViewById(R.id.host_level_img);// 等级
	}

	if (nickname == null) {
	    nickname = (TextView) view.findViewById(R.id.anchor_username);// 主播昵称
	}

	if (onlineCount == null) {
	    onlineCount = (TextView) view.findViewById(R.id.online_count);// 在线人数
	}

	if (levelNum == null) {
	    // Holds the level number text, set from host_gold_level next to the level icon.
	    levelNum = (TextView) view.findViewById(R.id.host_level_num);
	}

	if (startTime == null) {
	    startTime = (TextView) view.findViewById(R.id.tv_start_time);// 多久开始
	}

	if (description == null) {
	    description = (TextView) view.findViewById(R.id.tv_desc);
	}
    }
}
