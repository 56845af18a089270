/*
 * Backs a ranked list of fan rows, each showing the fan's place in the list, portrait, name, sex
 * icon, account id, experience level, rich-level icon and level, and contribution value. The
 * constructor keeps the caller's list by reference, so clearFans and addFans change that list in
 * place. getView inflates a row only when no recycled one is given, stores a FansViewHolder as the
 * row's tag, and on reuse reads it back before rebinding every field for the new position.
 */
package com.torriza.mobile.adapter;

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
import com.torriza.mobile.model.FansInfo;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class FansAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private FinalBitmap imageLoader;
	private List<FansInfo> fans;
	private Context context;
	private Bitmap loadingBitmap;

	public FansAdapter(Context context, List<FansInfo> fans, FinalBitmap bitmap) {
		inflater = LayoutInflater.from(context);
		imageLoader = bitmap;
		this.fans = fans;
		this.context = context;
	}

	/**
	 * Neither this method nor addFans notifies observers, so the list view keeps showing its old
	 * rows until notifyDataSetChanged is called.
	 */
	public void clearFans() {
		fans.clear();
	}

	public void addFans(List<FansInfo> newFans) {
		fans.addAll(newFans);
	}

	@Override
	public int getCount() {
		return fans.size();
	}

	@Override
	public Object getItem(int position) {
		return fans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		FansViewHolder holder = null;
		// A null view means there is no recycled row to reuse, so a new one is inflated and its
		// holder is attached as the tag.
		if (view == null) {
			view = inflater.inflate(R.layout.item_current_fans, null);
			holder = new FansViewHolder(this, view);
			holder.rankText = (TextView) view.findViewById(R.id.tv_fans_rank);
			holder.portraitImage = (ImageView) view.findViewById(R.id.iv_fans_portrait);
			holder.nicknameText = (TextView) view.findViewById(R.id.tv_fans_nickname);
			holder.sexImage = (ImageView) view.findViewById(R.id.iv_myfans_sex);
			holder.idText = (TextView) view.findViewById(R.id.tv_fans_id_detail);
			holder.levelText = (TextView) view.findViewById(R.id.tv_fans_level_detail);
			holder.richLevelIcon = (ImageView) view.findViewById(R.id.iv_fans_rich_level_icon);
			holder.richLevelText = (TextView) view.findViewById(R.id.tv_fans_richlv_detail);
			holder.contributeText = (TextView) view.findViewById(R.id.tv_contribute_point);
			view.setTag(holder);
		} else {
			holder = (FansViewHolder) view.getTag();
		}

		FansInfo m = fans.get(position);
		// Positions 0 to 2 are the top three and use the rank_123 color, while later positions use
		// rank_456. Both show the 1-based rank, so position 3 shows 4.
		if (position > 2) {
			holder.rankText.setTextColor(context.getResources().getColor(R.color.rank_456));
			holder.rankText.setText(String.valueOf(position + 1));
		} else {
			holder.rankText.setTextColor(context.getResources().getColor(R.color.rank_123));
			holder.rankText.setText(String.valueOf(position + 1));
		}

		// the placeholder bitmap is decoded for each row and released right after use
		if (loadingBitmap == null) {
			loadingBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.user_head_loading);
			// The same placeholder bitmap is passed for both bitmap arguments.
			imageLoader.display(holder.portraitImage, m.portrait_url, loadingBitmap, loadingBitmap);
			loadingBitmap=null;
		}
		// TextUtils.isEmpty is true for null as well as an empty string, so a fan without a
		// nickname shows the account id.
		if (TextUtils.isEmpty(m.nick_name)) {
			holder.nicknameText.setText(m.account_id);
		} else {
			holder.nicknameText.setText(m.nick_name);
		}

		// Only 0 selects the male icon, and every other value shows the female icon.
		if (m.sex == 0) {
			holder.sexImage.setImageResource(R.drawable.male);
		} else {
			holder.sexImage.setImageResource(R.drawable.female);
		}

		holder.idText.setText(m.account_id);
		holder.levelText.setText(String.valueOf(m.userExpLevel));
		// Clamps the alias to the last icon index. With 10 icons, an alias of 12 uses index 9, and
		// aliases in range are used as they are.
		holder.richLevelIcon.setImageResource(LevelIcons.userRichIcons[m.userRichLevelAlias > LevelIcons.userRichIcons.length - 1 ? LevelIcons.userRichIcons.length - 1
				: m.userRichLevelAlias]);
		holder.richLevelText.setText(String.valueOf(m.userRichLevel));

		// The contribution text always uses the rank_123 color, whatever the row's rank.
		holder.contributeText.setTextColor(context.getResources().getColor(R.color.rank_123));
		holder.contributeText.setText(m.contributeVal);
		return view;
	}

}
