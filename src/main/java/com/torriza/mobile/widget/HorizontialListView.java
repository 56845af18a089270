package com.torriza.mobile.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * The adapter's rows side by side from the left, each as wide as it wants; a tap on a row goes
 * to the item click listener.
 */
public class HorizontialListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillRows();
		}

		@Override
		public void onInvalidated() {
			fillRows();
		}
	};

	public HorizontialListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		fillRows();
	}

	/** Binds every row again, reusing the row views already made. */
	private void fillRows() {
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			// Child i is offered for reuse. The adapter may return it rebound or return a new
			// view.
			View old = i < getChildCount() ? getChildAt(i) : null;
			View row = adapter.getView(i, old, this);
			// A reused view keeps the listener it got when it was added at this same index, so its
			// position still holds.
			if (row != old) {
				if (old != null) {
					// Removing the old view before adding the new one at i keeps child i matched
					// to position i.
					removeViewInLayout(old);
				}
				final int position = i;
				row.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						performItemClick(v, position, adapter.getItemId(position));
					}
				});
				// true defers layout: one requestLayout at the end covers all the rows.
				addViewInLayout(row, i, generateDefaultLayoutParams(), true);
			}
		}
		// Rows past the new count are removed from the end, so a shrunk or null adapter leaves no
		// stale views.
		while (getChildCount() > count) {
			removeViewInLayout(getChildAt(count));
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int childHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			// UNSPECIFIED width lets each row take its own width. Every row gets this view's
			// height.
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					childHeight);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int x = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Rows are laid side by side from x 0 with no gap. Nothing here scrolls them.
			child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
	}

	@Override
	public View getSelectedView() {
		// No selection is kept, so selection calls do nothing.
		return null;
	}

	@Override
	public void setSelection(int position) {
	}
}
