/*
 * Grid adapter that shows one square image per item, drawn from a drawable resource id stored as a
 * string under the key "path".
 */
package com.torriza.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torriza.mobile.utils.DensityUtils;

import java.util.List;
import java.util.Map;

public class ImageGridAdapter extends BaseAdapter {

	private List<Map<String, String>> items;
	private Context context;
	private int imageSize;

	public ImageGridAdapter(Context context, List<Map<String, String>> items) {
		this.context = context;
		this.items = items;
		// Cell size is 30 dp converted to pixels once and used for both width and height.
		imageSize = DensityUtils.dip2px(this.context, 30.0F);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Each item's "path" value must parse as an int resource id, or this throws
	 * NumberFormatException.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;

		// New cells are built in code with the fixed size, center crop and 8 px padding; recycled
		// cells are only rebound.
		if (convertView == null) {
			imageView = new ImageView(context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(imageSize,
					imageSize));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setPadding(8, 8, 8, 8);
		} else {
			imageView = (ImageView) convertView;
		}

		// Bind data to the views
		imageView.setImageResource(Integer.parseInt(items.get(position).get(
				"path")));
		return imageView;
	}

}
