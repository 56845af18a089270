package com.torriza.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid that sits in a scrolling page: it is as tall as all its rows and does not scroll itself.
 */
public class DisableScrollGridView extends GridView {

	public DisableScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The top two bits of a spec hold the mode, so MAX_VALUE >> 2 is the largest size it can
		// carry. With AT_MOST at that size, the grid measures every row.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
