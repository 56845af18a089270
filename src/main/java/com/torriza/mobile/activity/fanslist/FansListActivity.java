/*
 * Hosts two tabs, "current" and "total", each an activity started with the HostInfo from this
 * activity's "mHostInfo" extra, and switches between them with a radio group. onCreate runs
 * initViews, setupTabs and bindListeners in that order. Both the first radio check and the
 * selection of the total tab therefore happen before the check listener is attached, so neither of
 * them triggers a refresh. The screen opens on the total tab.
 */
package com.torriza.mobile.activity.fanslist;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.torriza.mobile.activity.base.BaseTabActivity;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.HostInfo;

public class FansListActivity extends BaseTabActivity {

    /**
     * TabCheckedListener reads these radios to confirm which one is checked before it refreshes a
     * tab.
     */
    RadioButton currentRadio;
    RadioButton totalRadio;
    private HostInfo hostInfo;
    private RadioGroup tabGroup;
    private LinearLayout backButton;
    /**
     * TabCheckedListener uses this to switch tabs by tag.
     */
    TabHost tabHost;

    private void bindListeners() {
        // 返回
        backButton.setOnClickListener(new BackClickListener(this));
        //当切换回来的时候需要刷新
        tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));

    }

    private void selectTotalTab() {
        tabHost.setCurrentTabByTag("total");
        totalRadio.setChecked(true);
    }

    private void setupTabs() {

        tabHost = getTabHost();

        // 当前粉丝榜
        Intent intent = new Intent(getApplicationContext(), CurrentActivity.class);
        // The tab activity reads this same key in its own onCreate.
        intent.putExtra("mHostInfo", hostInfo);
        tabHost.addTab(tabHost
                .newTabSpec("current").setIndicator("current")
                .setContent(intent));

        // 总粉丝榜
        Intent intentTotal = new Intent(getApplicationContext(), TotalActivity.class);
        intentTotal.putExtra("mHostInfo", hostInfo);
        tabHost.addTab(tabHost.newTabSpec("total")
                .setIndicator("total").setContent(intentTotal));

        // This runs after initViews has checked the current radio, so the total tab and radio end
        // up selected.
        selectTotalTab();
    }


    private void initViews() {
        this.backButton = (LinearLayout) findViewById(R.id.ib_back_btn);
        tabGroup = (RadioGroup) findViewById(R.id.rg_radiogroup);
        currentRadio = (RadioButton) findViewById(R.id.radio_current);
        totalRadio = (RadioButton) findViewById(R.id.radio_total);
        // No listener is attached yet, so this check does not trigger a refresh, and setupTabs
        // overrides it.
        currentRadio.setChecked(true);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fans_list);
        // The starting intent must carry extras holding a serialized HostInfo under "mHostInfo".
        hostInfo  = (HostInfo) getIntent().getExtras().getSerializable("mHostInfo");
        initViews();
        setupTabs();
        bindListeners();
    }
}
