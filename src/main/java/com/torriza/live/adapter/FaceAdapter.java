/*
 * Supplies face images from an array of drawable resource ids, setting each row's image background
 * to the id at its position. A row is inflated only when no view is recycled. A new FaceHolder is
 * made on every bind, and no holder is kept as the view tag.
 */
package com.torriza.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.utils.DensityUtils;

public class FaceAdapter extends BaseAdapter
{
	private Context context;
	private int[] faceResIds;
	private LayoutInflater inflater = null;
	/**
	 * Pixel size for 23dp, computed once in the constructor from the screen density; the only
	 * other use is its return by getItemSize.
	 */
	private int itemSize = 0;

	public FaceAdapter(Context context, int[] faceResIds)
	{
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.faceResIds = faceResIds;
		itemSize = DensityUtils.dip2px(this.context, 23.0F);
	}

	public int getItemSize()
	{
		return itemSize;
	}

	public View setFaceBackground(View convertView, int position)
	{
		// A fresh holder is built on each call, so its lazy lookup of the image view runs on every
		// bind.
		FaceHolder faceHolder = new FaceHolder(this, convertView);
		faceHolder.getImage().setBackgroundResource(faceResIds[position]);

		return convertView;
	}

	@Override
	public int getCount()
	{
		return faceResIds.length;
	}

	@Override
	public Object getItem(int position)
	{
		return faceResIds[position];
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.x_chatting_face_item, null);
		}
		convertView = setFaceBackground(convertView, position);
		return convertView;
	}
}
