/*
 * Shows the right sliding menu: a search button and five host-level tabs. Tapping tab i restyles
 * the tabs, logs levelNames[i] and asks MainActivity to show LiveRoomActivity filtered by
 * levelValues[i]. Tabs are looked up in onContentReady and wired in onDataReady, with each tab's
 * index as its tag.
 */
package com.torriza.mobile.activity.sliding;

import com.umeng.analytics.MobclickAgent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.torriza.live.activity.LiveRoomActivity;
import com.torriza.mobile.activity.MainActivity;
import com.torriza.mobile.activity.base.ContentFragment;
import com.torriza.mobile.kk.R;

public class RightMenuFragment extends ContentFragment{
	
	private ImageButton searchButton;
	private TextView[] levelTexts;
	private TextView onlineCountText;
	
	private String[] levelNames = new String[]{"全部","皇冠","钻石","星级","红心"};
	/**
	 * Parallel to levelNames and the tab order; for example, tab 1 maps to 3 and tab 4 maps to 0.
	 */
	private int[] levelValues = new int[]{-1, 3, 2, 1, 0};
	
	private int selectedLevel = -1;
	private boolean dirty = false;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setContentLayout(R.layout.sliding_right);
		// Tab 0 starts highlighted while selectedLevel is still -1, so the first tap on tab 0 also
		// restyles the tabs.
		highlightTab(0);
	}
	
	private void resetTabs(){
		for (int i = 0; i < levelTexts.length; i++) {
			if(i != 0)
				levelTexts[i].setBackgroundDrawable(null);
			levelTexts[i].setTextColor(getResources().getColor(R.color.gray7));
		}
	}
	
	private void highlightTab(int index){
		if(index != 0)
			levelTexts[index].setBackgroundResource(R.drawable.sliding_menu_checked_bg);
		levelTexts[index].setTextColor(getResources().getColor(R.color.white));
	}

	@Override
	public void onContentReady() {
		onlineCountText = (TextView)findContentView(R.id.online_count_num);
		searchButton = (ImageButton) findContentView(R.id.sliding_search_btn);
		levelTexts = new TextView[] {
			(TextView)findContentView(R.id.menu_host_level_all),
			(TextView)findContentView(R.id.menu_host_level_1),
			(TextView)findContentView(R.id.menu_host_level_2),
			(TextView)findContentView(R.id.menu_host_level_3),
			(TextView)findContentView(R.id.menu_host_level_4)
		};
	}

	@Override
	public void onDataReady() {
		searchButton.setOnClickListener(new SearchButtonListener(this));
		for (int i = 0; i < levelTexts.length; i++) {
			levelTexts[i].setTag(i);
			levelTexts[i].setOnClickListener(new HostLevelListener(this));
		}
	}

	/**
	 * Called by HostLevelListener. Tapping tab 2, for example, sends "ToRightMenu" with
	 * levelNames[2] and switches with level value 2.
	 */
	public void selectLevel(int index) {
		if (selectedLevel != index) {
			resetTabs();
			highlightTab(index);
		}
		MobclickAgent.onEvent(getActivity(), "ToRightMenu", levelNames[index]);
		getHostActivity(MainActivity.class).switchContentByLevel(LiveRoomActivity.class, levelValues[index]);
		selectedLevel = index;
	}
	
}
