package com.torriza.mobile.widget.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriza.mobile.kk.R;

/**
 * A view (T) under a header: pulling the view down from its top shows the header, and letting go
 * once the header is fully out starts a refresh, which the owner ends when its load is done.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	private final TextView header;
	private final FrameLayout content;
	private final int headerHeight;
	private final int touchSlop;
	T refreshableView;
	private OnRefreshListener<T> onRefreshListener;
	private boolean pullEnabled = true;
	private boolean refreshing;
	private float downY;
	private boolean pulling;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// 48 dp in pixels; at density 2.0 this is 96 px. A pull of twice this finger travel arms
		// the refresh.
		headerHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setText(R.string.pull_to_refresh);
		// The header starts at 0 height, so it is hidden until setHeaderHeight grows it.
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		content = new FrameLayout(context);
		// Height 0 with weight 1 gives the content all the height left under the header.
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		refreshableView = createRefreshableView(context, attrs);
		content.addView(refreshableView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	/** Makes the view that is pulled. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the view shows its top, so that a pull down may start. */
	protected abstract boolean isReadyForPull();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
	}

	public void setPullRefreshEnabled(boolean enabled) {
		pullEnabled = enabled;
	}

	/** Whether a load shows in the header now. */
	public boolean isRefreshing() {
		return refreshing;
	}

	/** Shows the header as loading, for a load the owner starts itself. */

	protected void startRefreshing() {
		refreshing = true;
		header.setText(R.string.refreshing);
		setHeaderHeight(headerHeight);
	}

	/** Hides the header again once a load has ended. */
	public void onRefreshComplete() {
		refreshing = false;
		header.setText(R.string.pull_to_refresh);
		setHeaderHeight(0);
	}

	/** The frame that holds the pulled view (and, for lists, the empty view). */
	FrameLayout getContentFrame() {
		return content;
	}

	/**
	 * Heights change through layout params, so each change lays the column out again.
	 */
	private void setHeaderHeight(int height) {
		LayoutParams params = (LayoutParams) header.getLayoutParams();
		params.height = height;
		header.setLayoutParams(params);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// While refreshing or disabled, touches go straight to the child.
		if (!pullEnabled || refreshing) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// A touch is taken from the child only after a downward move past the slop with the
			// view at its top. Upward moves never intercept.
			if (event.getY() - downY > touchSlop && isReadyForPull()) {
				pulling = true;
			}
			break;
		}
		return pulling;
	}

	/**
	 * The pull, once intercepted from the view, or from its start when no view took the touch
	 * (an empty list's empty view).
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!pullEnabled || refreshing) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			pulling = false;
			// Reached when no child took the down. Claiming it only at the top lets the later
			// moves come here.
			return isReadyForPull();
		case MotionEvent.ACTION_MOVE:
			if (!pulling && event.getY() - downY > touchSlop && isReadyForPull()) {
				pulling = true;
			}
			break;
		}
		// Until the pull starts, the touch is held but changes nothing.
		if (!pulling) {
			return true;
		}
		// The header follows half the finger's travel: 200 px down gives 100 px. Upward travel
		// counts as 0.
		int pulled = (int) Math.max(0, (event.getY() - downY) / 2);
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// The header grows to at most twice its height. The text switches once it reaches its
			// full height.
			setHeaderHeight(Math.min(pulled, headerHeight * 2));
			header.setText(pulled >= headerHeight ? R.string.release_to_refresh
					: R.string.pull_to_refresh);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pulling = false;
			// A cancel never refreshes, however far the pull went.
			if (pulled >= headerHeight && event.getAction() == MotionEvent.ACTION_UP) {
				// The header shows loading before the listener runs, so the listener may end the
				// load at once.
				startRefreshing();
				if (onRefreshListener != null) {
					onRefreshListener.onRefresh(this);
				}
			} else {
				onRefreshComplete();
			}
			return true;
		}
		return true;
	}
}
