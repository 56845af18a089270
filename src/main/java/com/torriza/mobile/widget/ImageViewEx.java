package com.torriza.mobile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that also plays an animated GIF (a Movie) in a loop.
 */
public class ImageViewEx extends ImageView {

	static final String TAG = ImageViewEx.class.getSimpleName();

	/** 2: the view shows its movie instead of a drawable. */
	int displayMode;
	Movie movie;
	private long movieStart;
	private boolean playing;

	public ImageViewEx(Context context) {
		super(context);
	}

	public ImageViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Stops the movie and forgets it. */
	void resetState() {
		playing = false;
		movie = null;
		movieStart = 0;
		displayMode = 0;
	}

	/** Plays the movie from its start. */
	void playMovie() {
		playing = true;
		movieStart = 0;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (displayMode == 2 && movie != null) {
			// The movie's own pixel size is used, and the parent's limits are ignored.
			setMeasuredDimension(movie.width(), movie.height());
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (displayMode != 2 || movie == null) {
			super.onDraw(canvas);
			return;
		}
		long now = SystemClock.uptimeMillis();
		// 0 means "not started". The first frame drawn sets the start, so playMovie plays from the
		// beginning.
		if (movieStart == 0) {
			movieStart = now;
		}
		// A movie reporting no duration loops over 1000 ms. This keeps the modulo away from zero,
		// which would throw.
		int duration = movie.duration() > 0 ? movie.duration() : 1000;
		movie.setTime((int) ((now - movieStart) % duration));
		movie.draw(canvas, 0, 0);
		// Redraws again only while playing. Otherwise the current frame stays still.
		if (playing) {
			invalidate();
		}
	}
}
