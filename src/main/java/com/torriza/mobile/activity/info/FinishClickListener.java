package com.torriza.mobile.activity.info;

import android.view.View;

import com.torriza.mobile.activity.MainActivity;

/**
 * Back button of the info page. The instanceof check below lets the page sit inside MainActivity
 * or in its own activity.
 */
class FinishClickListener implements View.OnClickListener {
    final InfoFragment fragment;

    FinishClickListener(InfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // In the main screen the button opens the menu, as the other pages' back buttons do.
        if (fragment.getActivity() instanceof MainActivity) {
            ((MainActivity) fragment.getActivity()).toggleMenu();
        } else {
            // Outside MainActivity the host activity is closed. This relies on the fragment still
            // being attached.
            fragment.getActivity().finish();
        }
    }
}
