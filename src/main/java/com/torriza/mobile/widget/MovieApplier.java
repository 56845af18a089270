/*
 * Runnable that switches an ImageViewEx to showing a Movie: it resets the view's state, sets
 * display mode 2, clears the drawable, assigns the movie, remeasures, requests a layout and starts
 * playback. Setting null through the shared lock makes run log an abort instead.
 */
package com.torriza.mobile.widget;

import android.graphics.Movie;
import android.util.Log;
import android.view.View.MeasureSpec;

class MovieApplier implements Runnable {
	final ImageViewEx view;

	private Movie movie;
	private final Object lock;

	MovieApplier(final ImageViewEx view) {
		super();
		this.view = view;
		this.lock = new Object();
	}

	final void setMovie(final Movie value) {
		synchronized (lock) {
			movie = value;
		}
	}

	@Override
	public void run() {
		synchronized (lock) {
			if (movie == null) {
				Log.v(ImageViewEx.TAG, "Loading the GIF has been aborted");
			} else {

				view.resetState();
				view.displayMode = 2;
				view.setImageDrawable(null);
				view.movie = movie;
				view.measure(MeasureSpec.UNSPECIFIED,
						MeasureSpec.UNSPECIFIED);
				view.requestLayout();
				view.playMovie();
			}
		}
	}
}
