/*
 * Clicking the notice list header asks the fragment to show its clear dialog.
 */
package com.torriza.mobile.activity.info;

import android.view.View;

class TabNoticeHeaderClickListener implements View.OnClickListener {
	final TabNoticeFragment fragment;

	TabNoticeHeaderClickListener(TabNoticeFragment tabNoticeFragment) {
		this.fragment = tabNoticeFragment;
	}

	@Override
	public void onClick(View view) {
		fragment.showClearDialog();
	}
}
