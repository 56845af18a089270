package com.torriza.mobile.activity.info;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final InfoFragment fragment;

    FinishClickListener(InfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
