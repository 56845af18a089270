package cn.com.lordavo.plugin.unionpay.adapter;

import android.content.DialogInterface;

/**
 * 关闭dialog的监听
 * 
 *
 */
class DismissDialogListener implements DialogInterface.OnClickListener {

    final AddCardClickListener addCardListener;

    DismissDialogListener(AddCardClickListener addCardListener) {
	    this.addCardListener = addCardListener;
    }

    /**
     * Only closes the dialog; which button was pressed is ignored.
     */
    public void onClick(DialogInterface dialog, int which) {
	    dialog.dismiss();
    }

}
