/*
 * Wraps one face row and finds its image view on the first request, then reuses it for the life of
 * this holder.
 */
package com.torriza.live.adapter;

import android.view.View;
import android.widget.ImageView;

import com.torriza.mobile.kk.R;

class FaceHolder
{
	private View root;
	private ImageView image;
	final FaceAdapter adapter;

	public FaceHolder(FaceAdapter faceAdapter, View view)
	{
		adapter = faceAdapter;
		root = view;
	}

	public ImageView getImage()
	{
		if (image == null)
		{
			image = (ImageView) root.findViewById(R.id.chatting_headerimage);
		}
		return image;
	}

}
