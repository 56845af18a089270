/*
 * Shows the signed-in user's profile page: the nickname, avatar, signature, fan and follow counts,
 * gold, beans and level progress, a props grid, and links to related screens. onActivityCreated
 * sets the layout, and onContentReady inflates the page into the pull-to-refresh scroll view and
 * binds its views. Each time the page becomes visible, initData loads the user, fills the views,
 * opens FansDatabase, attaches listeners and registers MyReceiver. Fan counts are split into a
 * base count and a new-fans badge, and the badge's fan accounts are recorded in FansDatabase.
 * Pausing runs onDestroy, which unregisters the receiver and clears the user, so the next resume
 * rebuilds that state.
 */
package com.torriza.mobile.activity.user;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torriza.mobile.activity.base.ContentFragment;
import com.torriza.mobile.activity.sliding.LeftMenuFragment;
import com.torriza.mobile.activity.task.TaskActivity;
import com.torriza.mobile.activity.user.setting.SettingsUserInfoActivity;
import com.torriza.mobile.adapter.PropAdapter;
import com.torriza.mobile.config.LevelIcons;
import com.torriza.mobile.database.FansDatabase;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.PropInfo;
import com.torriza.mobile.model.User;
import com.torriza.mobile.utils.LevelIconUtils;
import com.torriza.mobile.utils.PinyinUtil;
import com.torriza.mobile.utils.UserUtils;
import com.torriza.mobile.utils.ViewUtils;
import com.torriza.mobile.widget.DisableScrollGridView;
import com.torriza.mobile.widget.pull.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.Map;

public class MyInfoFragment extends ContentFragment {

	private TextView signatureView;
	private ImageView headImageView;
	private TextView accountIdView;
	private TextView nicknameView;
	TextView fansCountView;
	
	/**
	 * Badge that shows "+" followed by newFansCount.
	 */
	TextView newFansCountView;
	
	private TextView goldView;
	private LinearLayout vipLayout;
	private LinearLayout carLayout;
	private LinearLayout specialLayout;
	
	private LinearLayout rechargeHistoryLayout;
	private LinearLayout consumeLayout;
	private LinearLayout receiveGiftLayout;
	private LinearLayout luckyRecordLayout;
	
	private TextView levelView;
	private ImageView sexIconView;
	private ImageView vipIconView;
	private ImageView richLevelIconView;
	private TextView richLevelNumView;
	private ImageView hostLevelIconView;

	private ImageView editIconView;
	private LinearLayout levelContentLayout;
	private LinearLayout nicknameLayout;
	private TextView needExpView;
	private TextView needGoldView;
	private TextView hostNumView;
	private TextView beanView;
	private TextView followCountView;
	private TextView rechargeView;
	private TextView exchangeView;
	private TextView gotoView;

	private LinearLayout followLayout;
	private LinearLayout fansLayout;

	private TextView needAttractivesView;
	private ScrollView scrollContent;

	private ProgressBar uploadProgressBar;

	PullToRefreshScrollView scrollView;

	private DisableScrollGridView propGridView;
	PropAdapter propAdapter;
	private LinearLayout emptyPropView;
	/**
	 * Decoded lazily in updateAvatar and recycled and nulled in onDestroy, so the next
	 * updateAvatar decodes it again.
	 */
	private Bitmap defaultAvatar;

	Map<String, Object> extraData;
	Map<String, Object> propData;
	Map<String, Object> infoData;
	
	ArrayList<PropInfo> propList = new ArrayList<PropInfo>();

	FansDatabase fansDatabase;
	
	/**
	 * Set when initData registers it and reset to null after onDestroy unregisters it, so the null
	 * check also tells whether it is registered.
	 */
	private MyReceiver receiver = null;

	/** 加载状态 */
	boolean loading = false;

	/** 是否初始化 */
	boolean initialized = true;
	
	User user;
	
	String userAccount;
	
	/**
	 * Fan count shown without the badge. handleMessage case 0 sets it to followersCount minus
	 * newFansCount, and losing a fan who is not recorded in FansDatabase lowers it.
	 */
	private int fansCountTemp;
	
	/**
	 * Number of fans in the badge. fansCountView shows followersCount minus this value, so the two
	 * add up to followersCount. For example, 12 followers with 3 new ones shows 9 and "+3".
	 */
	int newFansCount;
	
	
	public Handler handler = new MyInfoHandler(this);
	
	public void setUser(User user) {
		this.user = user;
		refreshUserInfo();
	}
	
	public void updateNewFansCount(int updateCount) {
		// Negative updates lower the count, and at zero or below the badge is hidden instead of
		// showing a sign.
		newFansCount += updateCount;
		if (newFansCount <= 0) {
			ViewUtils.hide(newFansCountView);
		} else {
			ViewUtils.show(newFansCountView);
			newFansCountView.setText("+" + newFansCount);
		}
	}
	
	/*
	 * 注册刷新广播
	 */
	private void initData() {
		if (user == null) {
			user = UserUtils.getUser(getActivity());
		}
		// When setUser has not supplied a user, the stored one from UserUtils is used.
		userAccount = user.userAccount;
		
		refreshUserInfo();
		
		fansDatabase = new FansDatabase(getActivity());
		fansDatabase.open();
		
		setListeners();
		
		initPropGrid();
		initViews();
		
		// Registered once while the page is shown (onDestroy, also run on pause, unregisters it).
		if (receiver != null) {
			return;
		}
		receiver = new MyReceiver(this);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.UPDATE_NEWFANS_COUNT");
		filter.addAction("android.intent.action.UPDATE_FANS_COUNT");
		filter.addAction("android.intent.action.FOLLOWS_COUNT"); 
		filter.addAction("android.intent.action.INTEGRAL_COUNT");
		getActivity().registerReceiver(receiver, filter);
	}
	
	final void refreshUserInfo() {
		// Any exception, such as a view that onContentReady has not yet bound, is printed and ends
		// the update at that point, so later views keep their old values.
		try {
			if (PinyinUtil.isNullOrEmpty(user.nickName)) {
				nicknameView.setText(user.accountId);
			} else {
				nicknameView.setText(user.nickName);
			}
			// Any sex value other than "0", including null, gets the female icon.
			if ("0".equals(user.sex)) {
				sexIconView.setImageResource(R.drawable.male);
				sexIconView.setVisibility(View.VISIBLE);
			} else {
				sexIconView.setImageResource(R.drawable.female);
				sexIconView.setVisibility(View.VISIBLE);
			}
			
			updateAvatar();
			
			accountIdView.setText(user.accountId);
			// The signature is shown only when authType is "0", and an empty signature is replaced
			// by the user_aside_tv placeholder string.
			if ("0".equals(user.authType)) {
				ViewUtils.show(signatureView);
				signatureView.setText(user.user_signature);
				if (signatureView.getText().equals("")) {
					signatureView.setText(R.string.user_aside_tv);
				}
			} else {
				ViewUtils.hide(signatureView);
			}
			// Subtracting newFansCount keeps the base count and the badge from counting the same
			// fans twice.
			fansCountView.setText(Integer.toString(user.followersCount - newFansCount));
			// The follow total adds followed people and followed locations, and addFollowCount
			// shows the same sum.
			followCountView.setText(Integer.toString(user.followPeopleCount + user.followLocationCount));

			updateGoldView();
			
			updateBeanCount();
			
			levelView.setText(user.userExpLevel + "");
			// Remaining experience is nextNeedExp minus userHaveExp, followed by the unit string.
			// For example, 500 needed and 320 held shows 180.
			needExpView.setText((user.nextNeedExp - user.userHaveExp) + getString(R.string.experience_value));
			
			// A rich level of zero or below leaves the number blank.
			richLevelNumView.setText(user.userRichLevel <=0 ? "" : user.userRichLevel+"");
			needGoldView.setText((user.userNextRich - user.userHaveRich) + getString(R.string.rich_value));
			
			// Aliases beyond the icon table fall back to the last icon. With 20 icons, an alias of
			// 25 picks index 19.
			richLevelIconView.setImageResource(LevelIcons.userRichIcons[user.userRichLevelAlias > LevelIcons.userRichIcons.length-1 ? 
					LevelIcons.userRichIcons.length-1 : user.userRichLevelAlias]);
			hostLevelIconView.setImageResource(LevelIconUtils.getLevelIcon(user.hostGoldLevelAlias,user.hostGoldLevel));
			hostNumView.setText(user.hostGoldLevel);
			needAttractivesView.setText((user.hostNextGold - user.hostHaveGold) + getString(R.string.attractive_num));
			
			updateVipIcon();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void updateVipIcon() {
		// A null or empty vip hides the icon. Only "6" and "7" set an icon, and any other value
		// leaves the icon's image and visibility as they were.
		if (PinyinUtil.isNullOrEmpty(user.vip)) {
			ViewUtils.hide(vipIconView);
		} else {
			if ("6".equals(user.vip)) {
				vipIconView.setImageResource(R.drawable.user_normal_vip1);
				ViewUtils.show(vipIconView);
			} else if ("7".equals(user.vip)) {
				vipIconView.setImageResource(R.drawable.user_normal_vip2);
				ViewUtils.show(vipIconView);
			}
		}
	}
	
	final void openSettings() {
		// Only authType "0" opens the settings page, and the Umeng event is logged only on that
		// path.
		if ("0".equals(user.authType)) {
			startActivity(new Intent(getActivity(), SettingsUserInfoActivity.class));
			com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "ModifyMyInfo");
		}
	}
	
	final void loadUserInfoAsync() {
		new UserInfoLoader(this).start();
	}
	
	private void updateAvatar() {
		String portraitUrl = "";
		// authType "1" together with modifyStatus 0 uses the large portrait URL, and every other
		// case uses portraitUrl.
		if (user.authType.equals("1") && user.modifyStatus == 0) {
			portraitUrl = user.largePortraitUrl;
		} else {
			portraitUrl = user.portraitUrl;
		}
		if (defaultAvatar == null) {
			defaultAvatar = BitmapFactory.decodeResource(getResources(),
					R.drawable.user_acquiesce_heade);
		}
		bitmapUtils.display(headImageView, portraitUrl, defaultAvatar, defaultAvatar);
	}

	final void loadExtraInfoAsync() {
		new ExtraInfoLoader(this).start();
	}
	
	private void initPropGrid() {
		// The adapter is built once around propList, and later calls keep the existing one.
		if (propAdapter == null) {
			propAdapter = new PropAdapter(getActivity(), propList, bitmapUtils);
			propGridView.setAdapter(propAdapter);
		}
	}
	
	final void refreshLeftMenu() {
		// The left menu is looked up using its class name as the tag. When it is absent, nothing
		// is refreshed.
		LeftMenuFragment leftMenu = (LeftMenuFragment) getFragmentManager().findFragmentByTag(LeftMenuFragment.class.getName());
		if (leftMenu != null) {
			leftMenu.refreshUser();
		}
	}
	
	private void updateBeanCount() {
		// beanView is null until onContentReady binds it, and the update is skipped until then.
		if (beanView != null) {
			beanView.setText(user.userGoldBean + "");
			beanView.setTextColor(getResources().getColor(R.color.text_gold));
		}
	}

	final void showEmptyProp() {
		// The empty view is looked up on first use and then cached, here and in hideEmptyProp.
		if (emptyPropView == null) {
			emptyPropView = (LinearLayout) findContentView(R.id.empty_prop);
		}
		ViewUtils.show(emptyPropView);
	}
	
	final void hideEmptyProp() {
		if (emptyPropView == null) {
			emptyPropView = (LinearLayout) findContentView(R.id.empty_prop);
		}
		ViewUtils.hide(emptyPropView);
	}


	private boolean isLoggedOut() {
		// Returns true only when UserUtils reports no login, and when logged in it also loads a
		// missing user. If an exception is thrown, the result stays false.
		boolean isLogout = false;
		try {
			if (UserUtils.isLoggedIn(getActivity())) {
				if (user == null) {
					user = UserUtils.getUser(getActivity());
				}
			} else {
				isLogout = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isLogout;
	}

	/**
	 * Synchronized on the fragment, so concurrent callers apply their database and counter changes
	 * one at a time.
	 */
	synchronized void updateFansCount(int updateCount, String fansAccount) {

		// A new fan (1) is recorded in FansDatabase and raises the badge. A lost fan (-1) who is
		// still recorded there was counted in the badge, so the record is deleted and the badge
		// drops. Otherwise the lost fan lowers the base count; for example, base 9 with badge 3
		// becomes base 8 with badge 3. Any other value changes nothing.
		if (updateCount == 1) {
			fansDatabase.insert(fansAccount);
			updateNewFansCount(updateCount);
		} else if (updateCount == -1) {
			if (fansDatabase.count(fansAccount) > 0) {
				fansDatabase.delete(fansAccount);
				updateNewFansCount(updateCount);
			} else {
				fansCountTemp += updateCount;
				fansCountView.setText(Integer.toString(fansCountTemp));
			}
		}

	}

	void handleMessage(Message msg) {
		// Codes: 0 redraws the badge and base count from followersCount, 2 merges the badge into
		// the total, 51 shows upload progress and 52 hides the progress bar.
		switch (msg.what) {
		case 0:
			if (newFansCount == 0) {
				ViewUtils.hide(newFansCountView);
			} else {
				ViewUtils.show(newFansCountView);
				newFansCountView.setText("+" + newFansCount);
			}
			fansCountTemp = user.followersCount - newFansCount;
			fansCountView.setText(Integer.toString(fansCountTemp));
			break;
		case 2:
			// Example: base 9 with 3 new fans gives followersCount 12, after which the badge count
			// resets to 0 and the base becomes 12.
			user.followersCount = fansCountTemp + newFansCount;
			fansCountView.setText(Integer.toString(user.followersCount));
			newFansCount = 0;
			fansCountTemp = user.followersCount;
			break;
		case 51: {
			Bundle data = msg.getData();
			// filesize must hold a decimal number, or parseInt throws. The percentage uses integer
			// division, so an arg1 of 512 with a filesize of "2048" gives 25.
			int currentTotalSize = Integer.parseInt(data.getString("filesize"));
			int currentProgress = msg.arg1;
			int percent = currentProgress * 100 / currentTotalSize;
			uploadProgressBar.setProgress(percent);
			ViewUtils.show(uploadProgressBar);
			break;
		}
		case 52: {
			uploadProgressBar.setProgress(100);
			ViewUtils.hide(uploadProgressBar);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Only followed people change, but followed locations are still added into the shown total.
	 */
	void addFollowCount(int updateCount) {
		try {
			if (user == null) {
				user = UserUtils.getUser(getActivity());
			}
			user.followPeopleCount = user.followPeopleCount + updateCount;
			followCountView.setText(Integer.toString(user.followPeopleCount + user.followLocationCount));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onContentReady() {
		scrollView = (PullToRefreshScrollView) findContentView(R.id.scrollview);
		scrollContent = scrollView.getRefreshableView();
		// Inflated without a parent, then added as the content of the refreshable scroll view.
		View view = getActivity().getLayoutInflater().inflate(R.layout.infocenter_myself, null);
		headImageView = (ImageView) view.findViewById(R.id.user_head);
		followLayout = (LinearLayout) view.findViewById(R.id.ll_follow);
		fansLayout = (LinearLayout) view.findViewById(R.id.ll_funs);
		signatureView = (TextView) view.findViewById(R.id.user_signature);
		fansCountView = (TextView) view.findViewById(R.id.tv_funscount);
		followCountView = (TextView) view.findViewById(R.id.tv_followcount);
		
		goldView = (TextView)view.findViewById(R.id.tv_gold);
		beanView = (TextView) view.findViewById(R.id.tv_bean);
		rechargeView = (TextView) view.findViewById(R.id.tv_recharge);
		exchangeView = (TextView) view.findViewById(R.id.tv_exchange);
		gotoView = (TextView) view.findViewById(R.id.tv_goto);

		newFansCountView = (TextView) view.findViewById(R.id.new_fans_count);
		
		// The user info load starts only while propData is still null.
		if (propData == null) {
			loadUserInfoAsync();
		}
		
		sexIconView = (ImageView) view.findViewById(R.id.sex_id);
		uploadProgressBar = (ProgressBar) view.findViewById(R.id.upload_pb);
		levelContentLayout = (LinearLayout) view.findViewById(R.id.user_level_content);
		
		nicknameLayout = (LinearLayout) view.findViewById(R.id.nickname_layout);
		nicknameView = (TextView) view.findViewById(R.id.username);
		editIconView = (ImageView) view.findViewById(R.id.edit_icon);
		accountIdView = (TextView) view.findViewById(R.id.user_accountid);
		levelView = (TextView) view.findViewById(R.id.user_lv_num);
		needExpView = (TextView) view.findViewById(R.id.also_need_exp);
		richLevelNumView = (TextView) view.findViewById(R.id.user_gold_num);
		needGoldView = (TextView) view.findViewById(R.id.also_need_gold);
		richLevelIconView = (ImageView)view.findViewById(R.id.rich_level_icon);
		vipIconView = (ImageView) view.findViewById(R.id.user_vip_icon);
		
		hostNumView = (TextView) view.findViewById(R.id.user_host_num);
		hostLevelIconView = (ImageView)view.findViewById(R.id.host_level_icon);
		needAttractivesView = (TextView) view.findViewById(R.id.also_need_attractives);
		propGridView = (DisableScrollGridView) view
				.findViewById(R.id.list_video_gridView);

		scrollContent.addView(view);

		vipLayout = (LinearLayout) view.findViewById(R.id.ll_myvip);
		carLayout = (LinearLayout) view.findViewById(R.id.ll_car);
		specialLayout = (LinearLayout) view.findViewById(R.id.ll_special);
		rechargeHistoryLayout = (LinearLayout) view.findViewById(R.id.ll_recharge_history);
		consumeLayout = (LinearLayout) view.findViewById(R.id.ll_consume);
		receiveGiftLayout = (LinearLayout) view.findViewById(R.id.ll_recievegift);
		luckyRecordLayout = (LinearLayout) view.findViewById(R.id.ll_luckyrecord);

	}

	public void setListeners() {
		// Listeners are attached only when logged in, and isLoggedOut may load the user first.
		if (!isLoggedOut()) {
			headImageView.setOnClickListener(new AvatarClickListener(this));
			
			// Only authType "0" shows the edit icon and gives it a click handler.
			if ("0".equals(user.authType)) {
				ViewUtils.show(editIconView);
				editIconView.setOnClickListener(new EditIconClickListener(this));
			} else {
				ViewUtils.hide(editIconView);
			}

			followLayout.setOnClickListener(new FollowClickListener(this));
			fansLayout.setOnClickListener(new FansClickListener(this));
			scrollView.setOnRefreshListener(new RefreshListener(this));

			rechargeView.setOnClickListener(new RechargeClickListener(this));
			exchangeView.setOnClickListener(new ExchangeClickListener(this));
			
			signatureView.setOnClickListener(new SignatureClickListener(this));
			setGridListeners();
			
			gotoView.setOnClickListener(new GotoClickListener(this));
			
			vipLayout.setOnClickListener(new VipClickListener(this));
			carLayout.setOnClickListener(new CarClickListener(this));
			specialLayout.setOnClickListener(new SpecialClickListener(this));
			
			rechargeHistoryLayout.setOnClickListener(new RechargeHistoryClickListener(this));
			consumeLayout.setOnClickListener(new ConsumeClickListener(this));
			receiveGiftLayout.setOnClickListener(new ReceiveGiftClickListener(this));
			luckyRecordLayout.setOnClickListener(new LuckyRecordClickListener(this));
		}
	}
	
	protected void openTaskActivity() {
		startActivity(new Intent(getActivity(), TaskActivity.class));
	}

	public void setGridListeners() {
		propGridView.setOnItemClickListener(new PropItemClickListener(this));
		// level_layout is found through findContentView rather than the inflated page view.
		findContentView(R.id.level_layout).setOnClickListener(new LevelClickListener(this));
	}

	public void reload() {
		// Restarts the reload task unless one is flagged as running, starts the user info load,
		// and reopens the fans database.
		initViews();
		loadUserInfoAsync();
		fansDatabase.open();
	}

	@Override
	public void initViews() {
		// While loading is set, no second ReloadTask starts, and this method never clears the
		// flag.
		if (!loading) {
			loading = true;
			new ReloadTask(this).execute();
		}
	}
	
	public void updateGoldView() {
		if (user != null) {
			goldView.setText(String.valueOf(user.userGold));
		}
		// The gold colour is applied even when user is null.
		goldView.setTextColor(getResources().getColor(R.color.text_gold));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
		return super.onCreateView(inflater, group, bundle);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// When the page is visible and logged in, the full data setup runs. A logged-out visit
		// turns off pull-to-refresh instead, once the scroll view exists.
		if (isVisibleToUser) {
			try {
				if (!isLoggedOut()) {
					initData();
				} else if (scrollView != null) {
					scrollView.setPullRefreshEnabled(false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		try {
			// Called for its side effect of loading the stored user when logged in, and the result
			// is discarded.
			isLoggedOut();
		} catch (Exception e) {
			e.printStackTrace();
		}
		setContentLayout(R.layout.infocenter_main);
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		if (!isLoggedOut()) {
			"0".equals(user.authType);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume counts as becoming visible, so initData runs again and re-registers the
		// receiver that the pause removed.
		setUserVisibleHint(true);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The release steps run on every pause, and the next resume restores the user and the
		// receiver through initData.
		onDestroy();
	}

	/**页面释放*/
	@Override
	public void onDestroy() {
		try {
			if (receiver != null) {
				// Unregistered only while registered, because unregisterReceiver throws for a
				// receiver it does not know.
				getActivity().unregisterReceiver(receiver);
				receiver = null;
			}
			// Removes every pending callback and message from handler.
			handler.removeCallbacksAndMessages(null);
			// After recycling, the field is nulled so updateAvatar decodes a fresh bitmap.
			if (defaultAvatar != null && !defaultAvatar.isRecycled()) {
				defaultAvatar.recycle();
				defaultAvatar = null;
			}
			if (extraData != null) {
				extraData.clear();
			}
			// Cleared so the next initData or isLoggedOut reloads the user from UserUtils.
			user = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
}
