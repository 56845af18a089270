/*
 * Supplies search results to a ListView, one row per ResultInfo, reusing row views through a
 * ResultViewHolder stored as each row's tag. The list it wraps is the same list instance passed to
 * the constructor. So clearItems and addItems change the caller's list directly, and callers must
 * call notifyDataSetChanged afterwards for the ListView to redraw. A single placeholder bitmap is
 * decoded on the first getView and shared by every row until releaseBitmap recycles it.
 */
package com.torriza.mobile.activity.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torriza.mobile.config.LevelIcons;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.ResultInfo;
import com.torriza.mobile.utils.LevelIconUtils;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ResultAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ResultInfo> items;
	private FinalBitmap imageLoader;
	private Context context;
	/**
	 * Shared loading placeholder for every row's portrait; null until the first getView and again
	 * after releaseBitmap.
	 */
	private Bitmap defaultBitmap;
	
	
	public ResultAdapter(Context context, FinalBitmap bitmapUtils, List<ResultInfo> resultList) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		imageLoader = bitmapUtils;
		items = resultList;
	}
	
	public void clearItems() {
		items.clear();
	}
	
	public void addItems(List<ResultInfo> moreItems) {
		items.addAll(moreItems);
	}

	/**
	 * Recycles the placeholder and nulls the field, so a later getView decodes a fresh bitmap
	 * instead of handing out a recycled one.
	 */
	public void releaseBitmap() {
		if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
			defaultBitmap.recycle();
			defaultBitmap = null;
		}
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids refer to slots rather than to particular results
		// and change after clearItems.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ResultViewHolder holder;
		// A fresh row is inflated only when the ListView has no recycled view to offer; recycled
		// rows bring their holder back through the tag.
		if (view == null) {
			view = inflater.inflate(R.layout.item_search_result, null);
			holder = new ResultViewHolder(this, view);
			holder.headerImage = (ImageView) view.findViewById(R.id.people_header);
			holder.nicknameView = (TextView) view.findViewById(R.id.nickname);
			holder.sexIcon = (ImageView) view.findViewById(R.id.iv_sex);
			holder.accountView = (TextView) view.findViewById(R.id.id_detail);
			holder.growLevelView = (TextView) view.findViewById(R.id.tv_grow_lv);
			holder.richLevelIcon = (ImageView) view.findViewById(R.id.iv_rich_lv_icon);
			holder.richLevelView = (TextView) view.findViewById(R.id.tv_rich_lv);
			holder.hostLevelIcon = (ImageView) view.findViewById(R.id.host_level_icon);
			holder.hostNumView = (TextView) view.findViewById(R.id.user_host_num);
			view.setTag(holder);
		} else {
			holder = (ResultViewHolder) view.getTag();
		}
		ResultInfo targetItem = items.get(position);
		// An empty or null nickname falls back to the account id so the name slot is still filled.
		if (TextUtils.isEmpty(targetItem.nickName)) {
			holder.nicknameView.setText(targetItem.account_id);
		} else {
			holder.nicknameView.setText(targetItem.nickName);
		}
		
		// Decoded once and reused, so rows do not each decode their own copy of the placeholder.
		if(defaultBitmap==null){
			defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.user_head_loading);
		}
		// The same placeholder is passed for both trailing bitmap arguments, so it shows while the
		// portrait loads and if loading fails.
		imageLoader.display(holder.headerImage, targetItem.portrait_url, defaultBitmap, defaultBitmap);
		holder.accountView.setText(targetItem.account_id);
		holder.growLevelView.setText(String.valueOf(targetItem.userExpLevel));
		// 等级超出图标数量时使用最后一个图标
		holder.richLevelIcon.setImageResource(LevelIcons.userRichIcons[
				targetItem.userRichLevelAlias > LevelIcons.userRichIcons.length - 1
						? LevelIcons.userRichIcons.length - 1
						: targetItem.userRichLevelAlias]);
		// The icon above is picked by userRichLevelAlias, while this text shows the separate
		// userRichLevel value.
		holder.richLevelView.setText(String.valueOf(targetItem.userRichLevel));
		// The host icon resource comes from LevelIconUtils, given the alias and the level as a
		// string; the text below shows the raw hostGoldLevel.
		holder.hostLevelIcon.setImageResource(LevelIconUtils
				.getLevelIcon(targetItem.hostGoldLevelAlias, 
						String.valueOf(targetItem.hostGoldLevel)));
		holder.hostNumView.setText(String.valueOf(targetItem.hostGoldLevel));
		return view;
	}

	
}
