/*
 * Receives a downloaded drawable together with the image name it was requested for.
 */
package com.torriza.live.filter;

import android.graphics.drawable.Drawable;

public abstract interface ImageLoadListener
{
	public abstract void onDrawableLoaded(Drawable drawable, String imageName);
}
