/*
 * Runnable that puts a pending Drawable into an ImageViewEx, remeasures it, requests a layout, and
 * starts the drawable if it is an AnimationDrawable. setDrawable and run share one lock, so
 * setting null before run executes turns the apply into a logged abort.
 */
package com.torriza.mobile.widget;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View.MeasureSpec;

class DrawableApplier implements Runnable {
	final ImageViewEx view;

	private Drawable drawable;
	private final Object lock;

	DrawableApplier(final ImageViewEx view) {
		super();
		this.view = view;
		this.lock = new Object();
	}

	final void setDrawable(final Drawable value) {
		synchronized (lock) {
			drawable = value;
		}
	}

	@Override
	public void run() {
		synchronized (lock) {
			if (drawable == null) {
				Log.v(ImageViewEx.TAG, "Loading the Drawable has been aborted");
			} else {
				view.setImageDrawable(drawable);
				view.measure(MeasureSpec.UNSPECIFIED,
						MeasureSpec.UNSPECIFIED);
				view.requestLayout();
				try {
					((AnimationDrawable) view.getDrawable()).start();
				} catch (Exception e) {
					// Ignore
				}
			}
		}
	}
}
