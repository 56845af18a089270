/*
 * Fills a two-column grid of hosts. Each cell is a square sized from the screen width and shows a
 * portrait, a level icon and number, a nickname, a live badge, a viewer count, a remark and a
 * start time. The constructor computes the cell size. getView reuses a HallHolder stored as the
 * view tag, loads the portrait through FinalBitmap with a placeholder decoded once, and sets the
 * cell's final layout params last.
 */
package com.torriza.live.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.HostInfo;
import com.torriza.mobile.utils.DensityUtils;
import com.torriza.mobile.utils.LevelIconUtils;
import com.torriza.mobile.utils.ViewUtils;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class HallAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<HostInfo> hosts;
    private FinalBitmap bitmapLoader;
    private Bitmap placeholder;

    private String watchLiveLabel;

    /**
     * These defaults are replaced in the constructor, which sets both to the computed cell width.
     */
    private int itemHeight = 156;
    private int itemWidth = 165;

    public HallAdapter(Context context, ArrayList<HostInfo> hosts, FinalBitmap bitmapLoader, int pixWidth) {
	this.context = context;

	// Two 4dp gaps are taken from the width and the rest is split over two columns: at 1080px and
	// density 3.0, (1080 - 12*2) / 2 = 528.
	itemWidth = (pixWidth - DensityUtils.dip2px(this.context, 4.0F) * 2) / 2;// (屏幕-间距)/列数;
	itemHeight = itemWidth;

	this.bitmapLoader = bitmapLoader;
	this.hosts = hosts;

	watchLiveLabel = this.context.getString(R.string.watch_live);
    }

    @Override
    public int getCount() {
	// A null or empty list yields 0, so the grid shows no cells.
	return hosts != null && hosts.size() > 0 ? hosts.size() : 0;
    }

    @Override
    public Object getItem(int position) {
	return hosts.get(position);
    }

    @Override
    public long getItemId(int position) {
	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	HallHolder holder;
	if (convertView == null) {
	    convertView = LayoutInflater.from(this.context).inflate(R.layout.x_hall_list_item, null);
	    holder = new HallHolder(this, convertView);
	    convertView.setTag(holder);
	} else {
	    holder = (HallHolder) convertView.getTag();
	}

	HostInfo item = hosts.get(position);
	// 每项显示
	RelativeLayout.LayoutParams linLayoutParams = new RelativeLayout.LayoutParams(
		RelativeLayout.LayoutParams.MATCH_PARENT,
		RelativeLayout.LayoutParams.MATCH_PARENT);
	linLayoutParams.setMargins(0, 0, 0, 0);
	linLayoutParams.height = itemHeight;
	linLayoutParams.width = itemWidth;
	// 每项
	linLayoutParams.height = itemHeight;
	linLayoutParams.width = itemWidth;
	// convertView keeps a reference to this params object, so resizing it for the portrait below
	// also changes the cell's params until they are replaced at the end.
	convertView.setLayoutParams(linLayoutParams);
	// 用户图像
	linLayoutParams.height = itemHeight * 3 / 4;
	linLayoutParams.width = itemWidth;
	holder.anchorImage.setLayoutParams(linLayoutParams);
	// 获取主播头像
	if (placeholder == null) {
	    placeholder = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.load_fail);
	}
	bitmapLoader.display(holder.anchorImage, item.portrait_url, placeholder, placeholder);

	// 级别
	holder.levelImage.setImageResource(LevelIconUtils.getLevelIcon(item.host_gold_level_alias, item.host_gold_level));
	holder.levelNum.setText(item.host_gold_level);

	holder.nickname.setText(item.nick_name);

	// A room_status of "0" shows the live badge. Every other value, null included, hides it, which
	// also clears a badge from a recycled cell.
	if ("0".equals(item.room_status)) {
	    holder.liveBadge.setImageResource(R.drawable.x_hall_live);
	    ViewUtils.show(holder.liveBadge);
	} else {
	    ViewUtils.hide(holder.liveBadge);
	}

	holder.onlineCount.setText(item.onLineCount + watchLiveLabel);

	holder.description.setText(item.remark);
	holder.startTime.setText(item.onlinetime_remark);

	// Sets AbsListView params last, the type the grid uses for its children, in place of the
	// RelativeLayout params set above.
	convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
	return convertView;
    }
}
