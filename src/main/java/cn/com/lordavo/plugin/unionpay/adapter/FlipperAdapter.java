package cn.com.lordavo.plugin.unionpay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * The supported banks on page 2 of a ViewFlipper: the views given to openOn show that page.
 */
public class FlipperAdapter extends SupportCardAdapter {

	ViewFlipper viewFlipper;

	public FlipperAdapter(Context context, List cards, ViewFlipper viewFlipper) {
		super(context, cards);
		this.viewFlipper = viewFlipper;
	}

	/**
	 * This replaces any click listener the view already had.
	 */
	public void openOn(View view) {
		view.setOnClickListener(new ViewFlipperClickListener(this));
	}
}
