/*
 * The direction is chosen once at construction and the duration is fixed at 500 ms. Each frame
 * writes an interpolated margin into the view's own layout params and requests layout, and the
 * final frame sets the exact end margin.
 */
package com.torriza.mobile.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

// Slides a view in or out by animating its bottom margin.
public class ViewSlideAnimation extends Animation {
	private View target = null;
	private LinearLayout.LayoutParams layoutParams = null;
	private int startMargin = 0;
	private int endMargin = 0;

	public ViewSlideAnimation(View target) {
		prepare(target, 500);
	}

	private void prepare(View target, int duration) {
		setDuration(duration);
		this.target = target;
		// The cast requires the view to sit in a LinearLayout; other layout params throw
		// ClassCastException.
		layoutParams = ((LinearLayout.LayoutParams) target.getLayoutParams());
		startMargin = layoutParams.bottomMargin;
		// A margin of 0 counts as shown, so the view slides to minus its height and is hidden at
		// the end; any other margin slides back to 0. Height is read now, so an unmeasured view
		// (height 0) does not move.
		endMargin = (this.startMargin == 0 ? 0 - target.getHeight() : 0);
		target.setVisibility(View.VISIBLE);
	}

	protected void applyTransformation(float interpolatedTime,
			Transformation transformation) {
		super.applyTransformation(interpolatedTime, transformation);
		if (interpolatedTime < 1.0F) {
			// Hiding a view of height 120, t=0.5 gives 0 + (int)(-120*0.5) = -60.
			this.layoutParams.bottomMargin = (this.startMargin + (int) ((this.endMargin - this.startMargin) * interpolatedTime));
			this.target.requestLayout();
		} else {
			this.layoutParams.bottomMargin = this.endMargin;
			this.target.requestLayout();
			if (this.endMargin != 0) {
				this.target.setVisibility(View.GONE);
			}
		}
	}
}
