package com.torriza.mobile.activity.info;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

/**
 * Passes the contacter index for a long-pressed row to the fragment.
 */
class ContacterItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final TabContacterFragment fragment;

    ContacterItemLongClickListener(TabContacterFragment tabContacterFragment) {
        fragment = tabContacterFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {

        Log.d("d", "position=" + position);

        // The first row of the list is a header, so shift the position back by one
        if (position > 0) {
            position = position - 1;
        } else {
            position = 0;
        }

        fragment.showDeleteDialog(position);
        // The long press is consumed, so the list delivers no normal click for the same row.
        return true;
    }

}
