package com.torriza.live.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.torriza.live.filter.ImageLoadListener;

/**
 * Applies each loaded drawable to the view captured when the load was requested, unless the view
 * was rebound to another gift since (its tag holds the gift id).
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
		if (url.equals(view.getTag()))
			view.setImageDrawable(drawable);
	}
}
