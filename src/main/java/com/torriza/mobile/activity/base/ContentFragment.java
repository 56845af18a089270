package com.torriza.mobile.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import net.tsz.afinal.FinalBitmap;

/**
 * A page whose subclass sets its layout with setContentLayout, from onCreate or later; the
 * hooks then look up the views (onContentReady) and fill them (onDataReady).
 */
public class ContentFragment extends Fragment {

	public WpkApplication app;
	public FinalBitmap bitmapUtils;
	/**
	 * May be inflated before the page has a view. onCreateView adds it then.
	 */
	private View contentView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		app = (WpkApplication) activity.getApplication();
		bitmapUtils = app.getBitmapUtils();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		FrameLayout frame = new FrameLayout(getActivity());
		// Adds a layout that was set before the view existed, such as from onCreate.
		if (contentView != null) {
			frame.addView(contentView);
		}
		return frame;
	}

	/**
	 * Inflates the layout as the page's content, then runs the hooks.
	 */
	public void setContentLayout(int layoutId) {
		// Null before onCreateView; the content is then only kept until the view exists.
		ViewGroup frame = (ViewGroup) getView();
		if (frame != null && contentView != null) {
			frame.removeView(contentView);
		}
		// Not attached here, so the frame may still be null.
		contentView = LayoutInflater.from(getActivity()).inflate(layoutId, frame, false);
		if (frame != null) {
			frame.addView(contentView);
		}
		// The hooks run on every call, even before the page has a view.
		onContentReady();
		onDataReady();
	}

	public View findContentView(int id) {
		// Valid only after setContentLayout; before that contentView is null.
		return contentView.findViewById(id);
	}

	public <T> T getHostActivity(Class<T> cls) {
		// Null while detached. A host of another class throws ClassCastException.
		return cls.cast(getActivity());
	}

	/** Looks up the content's views. */
	public void onContentReady() {
	}

	/** Fills the content's views and sets their listeners. */
	public void onDataReady() {
	}

	/** Builds the views from the page's data. */
	public void initViews() {
	}
}
