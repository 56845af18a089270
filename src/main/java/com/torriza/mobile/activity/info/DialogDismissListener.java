/*
 * Button handler that only closes the dialog it belongs to; the fragment reference is kept but not
 * read.
 */
package com.torriza.mobile.activity.info;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final TabNoticeFragment fragment;

	DialogDismissListener(TabNoticeFragment tabNoticeFragment) {
		this.fragment = tabNoticeFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
