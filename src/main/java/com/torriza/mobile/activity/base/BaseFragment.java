package com.torriza.mobile.activity.base;

import android.app.Activity;
import android.support.v4.app.Fragment;

import net.tsz.afinal.FinalBitmap;

/**
 * A page whose host loads its data and builds its views when the page is shown.
 */
public abstract class BaseFragment extends Fragment {

	public WpkApplication app;
	public FinalBitmap bitmapUtils;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Set on attach, so app and bitmapUtils are null until the page is attached.
		app = (WpkApplication) activity.getApplication();
		bitmapUtils = app.getBitmapUtils();
	}

	public abstract void initData();

	public abstract void initViews();
}
