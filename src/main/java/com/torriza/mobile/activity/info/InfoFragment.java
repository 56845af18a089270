/*
 * Shows two tabs, messages and notices, in a FragmentTabHost whose own tab strip is hidden and
 * driven by a RadioGroup instead. onActivityCreated sets the layout, places the count badges,
 * reads both counts from their stores and builds the tabs. Those steps use the views bound in
 * onContentReady, so that hook must have run by then. The counts set the badges and also decide
 * which tab opens first.
 */
package com.torriza.mobile.activity.info;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.torriza.mobile.activity.base.ContentFragment;
import com.torriza.mobile.database.MessageCountStore;
import com.torriza.mobile.database.MessageStore;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.User;
import com.torriza.mobile.utils.DensityUtils;
import com.torriza.mobile.utils.UserUtils;
import com.torriza.mobile.utils.ViewUtils;

public class InfoFragment extends ContentFragment implements RadioGroup.OnCheckedChangeListener {

    private User user;

    private LinearLayout slidingLeftButton;
    private RadioGroup radioGroup;

    private RadioButton msgRadioButton;
    private RadioButton noticeRadioButton;
    private RadioButton[] radioButtons;

    private FragmentTabHost tabHost;

    /**
     * Width in pixels, used only to position the two count badges.
     */
    private int screenWidth;

    /**
     * These are the last counts read from the stores. getDefaultTab reads them, so refreshCounts
     * has to run before initTabs.
     */
    private int msgCount;
    private int noticeCount;

    private TextView msgCountView;
    private TextView noticeCountView;

    private MessageCountStore msgCountStore;
    private MessageStore noticeCountStore;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        user = UserUtils.getUser(getActivity());
        setContentLayout(R.layout.main_info);
        layoutCountBadges();
        refreshCounts();
        initTabs();
    }

    @Override
    public void onContentReady() {
        slidingLeftButton = (LinearLayout) findContentView(R.id.sliding_left_btn);
        tabHost = (FragmentTabHost) findContentView(R.id.tabhost);
        radioGroup = (RadioGroup) findContentView(R.id.main_radiogroup);
        msgRadioButton = (RadioButton) findContentView(R.id.radio_msg);
        noticeRadioButton = (RadioButton) findContentView(R.id.radio_notice);

        // Indexed by tab position: 0 is msg and 1 is notice, matching the order in which initTabs
        // adds the tabs.
        radioButtons = new RadioButton[]{msgRadioButton, noticeRadioButton};

        msgCountView = (TextView) findContentView(R.id.msg_count);
        noticeCountView = (TextView) findContentView(R.id.notice_count);
    }

    private void initTabs() {
        tabHost.setup(getActivity(), getFragmentManager(), R.id.tabcontent);
        // The built-in tab strip is hidden; onCheckedChanged switches tabs by tag when a radio
        // button changes.
        tabHost.getTabWidget().setVisibility(View.GONE);
        TabHost.TabSpec msgTab = tabHost.newTabSpec("msg").setIndicator("msg");
        tabHost.addTab(msgTab, TabContacterFragment.class, null);
        TabHost.TabSpec noticeTab = tabHost.newTabSpec("notice").setIndicator("notice");
        tabHost.addTab(noticeTab, TabNoticeFragment.class, null);
        int defaultTabIndex = getDefaultTab();
        tabHost.setCurrentTab(defaultTabIndex);
        // The radio button is checked to match the tab set directly above, so both show the same
        // tab.
        radioButtons[defaultTabIndex].setChecked(true);
    }

    /**
     * Example: msgCount 0 with noticeCount 3 gives 1; msgCount 2 gives 0 whatever the notice
     * count.
     */
    private int getDefaultTab() {
        int defaultIndex = 0;
        // open the notice tab when only notices are pending
        if (msgCount <= 0 && noticeCount > 0) {
            defaultIndex = 1;
        }
        return defaultIndex;
    }

    public void refreshCounts() {
        refreshMsgCount();
        refreshNoticeCount();
    }

    private void refreshMsgCount() {
        // Any exception, for example from a null user, is only printed, so the previous count and
        // badge stay as they were.
        try {
            if (msgCountStore == null) {
                msgCountStore = new MessageCountStore(getActivity());
            }
            int msgCount = (int) msgCountStore.getCount(user.userAccount, 1);
            setMsgCount(msgCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshNoticeCount() {
        // Failures are handled as in refreshMsgCount; this count comes from MessageStore, which
        // takes no type argument.
        try {
            if (noticeCountStore == null) {
                noticeCountStore = new MessageStore(getActivity());
            }
            int noticeCount = (int) noticeCountStore.getCount(user.userAccount);
            setNoticeCount(noticeCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDataReady() {
        slidingLeftButton.setOnClickListener(new FinishClickListener(this));
        radioGroup.setOnCheckedChangeListener(this);
    }

    private void layoutCountBadges() {
        FrameLayout.LayoutParams msgParams = (FrameLayout.LayoutParams) msgCountView.getLayoutParams();
        // The message badge is placed by its left margin: half the screen width minus 25dp (22 +
        // 3). At 1080px wide and 3x density that is 540 - 75 = 465px.
        msgParams.setMargins(screenWidth / 2 - DensityUtils.dip2px(getActivity(), 22) - DensityUtils.dip2px(getActivity(), 3), DensityUtils.dip2px(getActivity(), 4), 0, 0);
        msgCountView.setLayoutParams(msgParams);
        FrameLayout.LayoutParams noticeParams = (FrameLayout.LayoutParams) noticeCountView.getLayoutParams();
        // The notice badge is placed by its right margin: half the width minus 85dp (90 - 5). At
        // 1080px and 3x that is 540 - 270 + 15 = 285px.
        noticeParams.setMargins(0, DensityUtils.dip2px(getActivity(), 4), screenWidth / 2 - DensityUtils.dip2px(getActivity(), 90) + DensityUtils.dip2px(getActivity(), 5), 0);
        noticeCountView.setLayoutParams(noticeParams);
    }

    public int getMsgCount() {
        return msgCount;
    }

    public int getNoticeCount() {
        return noticeCount;
    }

    /**
     * Counts above 99 show as "N", and a zero or negative count hides the badge. setMsgCount below
     * follows the same rule.
     */
    public void setNoticeCount(int noticeCount) {
        this.noticeCount = noticeCount;
        if (this.noticeCount > 0) {
            ViewUtils.show(noticeCountView);
            if (this.noticeCount > 99) {
                noticeCountView.setText("N");
            } else {
                noticeCountView.setText(String.valueOf(this.noticeCount));
            }
        } else {
            ViewUtils.hide(noticeCountView);
        }
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
        if (this.msgCount > 0) {
            ViewUtils.show(msgCountView);
            if (this.msgCount > 99) {
                msgCountView.setText("N");
            } else {
                msgCountView.setText(String.valueOf(this.msgCount));
            }
        } else {
            ViewUtils.hide(msgCountView);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id falls through and leaves the current tab unchanged.
        switch (checkedId) {
            case R.id.radio_msg:
                tabHost.setCurrentTabByTag("msg");
                break;
            case R.id.radio_notice:
                tabHost.setCurrentTabByTag("notice");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
