/*
 * Handles the confirm button of the delete dialog. The contact is first removed from the
 * recent-contacts store. Only if that succeeds is it removed from contacterList, the adapter
 * refreshed, and ContacterDeleteThread started for the follow-up work. The dialog closes in both
 * cases.
 */
package com.torriza.mobile.activity.info;

import android.content.DialogInterface;

import com.torriza.mobile.model.Contacter;

class DeleteContacterListener implements DialogInterface.OnClickListener {

    final TabContacterFragment fragment;
    private final int position;

    DeleteContacterListener(TabContacterFragment tabContacterFragment,
            final int pos) {
        fragment = tabContacterFragment;
        position = pos;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        Contacter contacter = fragment.contacterList
                .get(position);
        boolean success = fragment.contacterDao.deleteRecent(contacter.userId);
        if (success) {
            fragment.contacterList.remove(position);
            fragment.adapter.notifyDataSetChanged();
            new ContacterDeleteThread(fragment, contacter).start();
        }

        // 关闭提示框
        dialog.dismiss();
    }

}
