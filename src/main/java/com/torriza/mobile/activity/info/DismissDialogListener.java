/*
 * Closes the dialog it is attached to and does nothing else.
 */
package com.torriza.mobile.activity.info;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final TabContacterFragment fragment;

    DismissDialogListener(TabContacterFragment tabContacterFragment) {
        fragment = tabContacterFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
