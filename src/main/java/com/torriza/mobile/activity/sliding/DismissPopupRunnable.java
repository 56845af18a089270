/*
 * Closes the registration popup after a delay, skipping dismiss() while the activity finishes and
 * dropping the reference whenever the fragment is attached.
 */
package com.torriza.mobile.activity.sliding;

class DismissPopupRunnable implements Runnable {

	final LeftMenuFragment fragment;
	
	DismissPopupRunnable(LeftMenuFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		if (fragment.getActivity() != null) {
			if (!fragment.getActivity().isFinishing())
				fragment.popupWindow.dismiss();
			fragment.popupWindow = null;
		}
	}

}
