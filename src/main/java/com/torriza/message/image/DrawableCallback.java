/*
 * Receives a loaded drawable with the key string its handler holds.
 */
package com.torriza.message.image;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {
	public void onDrawable(Drawable d, String key);
}
