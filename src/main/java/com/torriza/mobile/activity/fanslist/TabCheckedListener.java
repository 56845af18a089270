/*
 * Maps a radio check to a tab. It switches the tab host by tag, then casts the activity that is
 * now current and calls refresh on it. The cast expects the activity of the tab just selected. Any
 * other checked id does nothing.
 */
package com.torriza.mobile.activity.fanslist;

import android.widget.RadioGroup;

import com.torriza.mobile.kk.R;

/**
 * 标签切换监听
 */
class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final FansListActivity activity;

    TabCheckedListener(FansListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio_current:
                activity.tabHost.setCurrentTabByTag("current");
                //当切换回来的时候需要刷新
                if(activity.currentRadio.isChecked())
                    ((CurrentActivity)activity.getCurrentActivity()).refresh();
                break;
            case R.id.radio_total:
                // After the switch, the current activity is the total tab, so the cast to
                // TotalActivity matches.
                activity.tabHost.setCurrentTabByTag("total");
                if(activity.totalRadio.isChecked())
                    ((TotalActivity)activity.getCurrentActivity()).refresh();
                break;
        }
    }
}
