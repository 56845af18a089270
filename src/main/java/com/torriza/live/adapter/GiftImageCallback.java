package com.torriza.live.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.torriza.live.filter.ImageLoadListener;

/**
 * Applies each loaded drawable to the view captured when the load was requested; url is ignored.
 */
class GiftImageCallback implements ImageLoadListener
{
	final GiftAdapter adapter;
	private final ImageView view;

	GiftImageCallback(GiftAdapter giftAdapter, ImageView imageView)
	{
		adapter = giftAdapter;
		view = imageView;
	}

	@Override
	public void onDrawableLoaded(Drawable drawable, String url)
	{
		view.setImageDrawable(drawable);
	}
}
