/*
 * Hosts one InfoFragment in content_frame and registers itself with ActivityStack on create and
 * removes itself on finish.
 */
package com.torriza.mobile.activity.info;

import android.os.Bundle;

import com.torriza.mobile.activity.base.ActivityStack;
import com.torriza.mobile.activity.base.BaseFragmentActivity;
import com.torriza.mobile.kk.R;

public class MainInfoActivity extends BaseFragmentActivity {

    private InfoFragment mainFragment;


    private void initFragment() {
        // A recreated activity gets its fragment back from the saved state; none is added twice.
        mainFragment = (InfoFragment) getSupportFragmentManager()
                .findFragmentByTag(InfoFragment.class.getName());
        if (mainFragment != null) {
            return;
        }
        mainFragment = new InfoFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.content_frame, mainFragment,
                        mainFragment.getClass().getName()).commit();
    }

    @Override
    public void finish() {
        ActivityStack.removeActivity(this);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.pushActivity(this);
        setContentView(R.layout.content_frame2);
        initFragment();
    }

    @Override
    protected void onStart() {

        // mainFragment is assigned in onCreate, which runs before onStart, so the counts refresh
        // each time the screen returns to the front.
        mainFragment.refreshCounts();
        super.onStart();
    }

}
