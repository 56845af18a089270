/*
 * Fills a three-column grid of prop cells, each with the gift image, a validity or count line, and
 * a gold price for some gift types. The cell size is computed once in the constructor from the
 * screen width and applied to each cell in getView. Views are cached in a PropViewHolder stored as
 * the tag, and the size is set again on every call, including for reused cells.
 */
package com.torriza.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torriza.mobile.config.AppConfig;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.PropInfo;
import com.torriza.mobile.utils.DensityUtils;
import com.torriza.mobile.utils.ViewUtils;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class PropAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<PropInfo> props;
	private FinalBitmap imageLoader;
	private int itemWidth;
	private int itemHeight;
	private int screenWidth;

	public PropAdapter(Context context, ArrayList<PropInfo> props, FinalBitmap bitmap) {
		this.context = context;
		this.props = props;
		this.imageLoader = bitmap;

		int padding = DensityUtils.dip2px(context, 4.0F);
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		// Three cells and four gaps share the width, and the height keeps a 147:113 ratio. On a
		// 1080 px screen where dip2px gives 12, the width is (1080 - 48) / 3 = 344 and the height
		// is 344 * 113 / 147 = 264 after integer division.
		itemWidth = (screenWidth - padding * 4) / 3;
		itemHeight = itemWidth * 113 / 147;
	}

	@Override
	public int getCount() {
		return props.size();
	}

	@Override
	public Object getItem(int position) {
		return props.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		PropViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_prop, null);
			holder = new PropViewHolder(this, view);
			view.setTag(holder);
		} else {
			holder = (PropViewHolder) view.getTag();
		}
		ViewGroup.LayoutParams params = holder.layout.getLayoutParams();
		params.width = itemWidth;
		params.height = itemHeight;
		holder.layout.setLayoutParams(params);
		PropInfo prop = props.get(position);
		imageLoader.display(holder.image, "http://" + AppConfig.serverHost + "/gift/" + prop.gift_id + ".png");
		// Status 1 shows the days left without the overdue overlays. Any other status shows
		// both overlays and the overdue text. Every branch sets these views because cells
		// are recycled.
		if (prop.props_status == 1) {
			holder.validText.setText(String.format(context.getString(R.string.prop_valid), prop.validate_days));
			ViewUtils.hide(holder.overdueBackground);
			ViewUtils.hide(holder.overdueImage);
		} else {
			ViewUtils.show(holder.overdueBackground);
			ViewUtils.show(holder.overdueImage);
			holder.validText.setText(context.getString(R.string.prop_overdued));
		}
		// This runs after the status block, so for gift type 3 the shake-count text replaces the
		// validity or overdue text set above. Types "6" and "7" only hide the gold label and keep
		// that text.
		if ("6".equals(prop.getGift_typeStr()) || "7".equals(prop.getGift_typeStr())) {
			ViewUtils.hide(holder.goldText);
		} else if (prop.gift_type == 3) {
			ViewUtils.hide(holder.goldText);
			holder.validText.setText(String.format(context.getString(R.string.prop_valid_shake), prop.count));
		} else {
			holder.goldText.setText(String.format(context.getString(R.string.prop_gold), prop.gift_gold));
			ViewUtils.show(holder.goldText);
		}
		return view;
	}

}
