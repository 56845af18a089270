/*
 * Drives the left sliding menu. It shows either the login and register buttons or the stored
 * user's name, avatar, VIP badge and balances, and turns a tap on menu position i into a switch to
 * fragmentClasses[i] through MainActivity. Quick registration runs startFastRegist, then either a
 * one-key register task or a stored visitor, then sendSms. SmsSendCallback opens the popup and
 * DismissPopupRunnable closes it. menuLayouts, fragmentClasses and the tags set in onDataReady all
 * share one position index, with position 0 being the user header.
 */
package com.torriza.mobile.activity.sliding;

import com.umeng.analytics.MobclickAgent;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.torriza.live.activity.LiveRoomActivity;
import com.torriza.mobile.activity.MainActivity;
import com.torriza.mobile.activity.base.ContentFragment;
import com.torriza.mobile.activity.feedback.FeedbackHelpActivity;
import com.torriza.mobile.activity.info.InfoFragment;
import com.torriza.mobile.activity.rank.RankFragment;
import com.torriza.mobile.activity.recharge.RechargeFragment;
import com.torriza.mobile.activity.recommenapp.AppRecommendFragment;
import com.torriza.mobile.activity.shop.ShopFragment;
import com.torriza.mobile.activity.user.MyInfoFragment;
import com.torriza.mobile.activity.user.follow.FollowFragment;
import com.torriza.mobile.activity.user.setting.UserSettingActivity;
import com.torriza.mobile.config.AppConfig;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.User;
import com.torriza.mobile.model.Visitor;
import com.torriza.mobile.task.RegisterOneKeyTask;
import com.torriza.mobile.recharge.sms.SMSSendManager;
import com.torriza.mobile.utils.DeviceInfo;
import com.torriza.mobile.utils.NumberFormatUtils;
import com.torriza.mobile.utils.PinyinUtil;
import com.torriza.mobile.utils.SimOperatorUtil;
import com.torriza.mobile.utils.ToastUtils;
import com.torriza.mobile.utils.UserConverter;
import com.torriza.mobile.utils.UserUtils;
import com.torriza.mobile.utils.ViewUtils;

import java.util.Arrays;

public class LeftMenuFragment extends ContentFragment {

	/**
	 * Normal icon for each menu item, indexed like menuIcons (menu position minus one);
	 * resetMenuItems restores these.
	 */
	private static final int[] normalMenuIcons = {
		R.drawable.sliding_msg_icon_normal, R.drawable.sliding_recharge_icon_normal, 
		R.drawable.sliding_livehall_icon_normal, R.drawable.sliding_follow_icon_normal, 
		R.drawable.sliding_rank_icon_normal, R.drawable.sliding_shop_icon_normal, 
		R.drawable.sliding_recharge_icon_normal, R.drawable.sliding_apprec_icon_normal, 
		R.drawable.sliding_feedback_icon_normal, R.drawable.sliding_settings_icon_normal
	};
	private static final int[] checkedMenuIcons = {
		R.drawable.sliding_msg_icon_checked, R.drawable.sliding_recharge_icon_checked, 
		R.drawable.sliding_livehall_icon_checked, R.drawable.sliding_follow_icon_checked, 
		R.drawable.sliding_rank_icon_checked, R.drawable.sliding_shop_icon_checked, 
		R.drawable.sliding_apprec_icon_checked, R.drawable.sliding_feedback_icon_checked, 
		R.drawable.sliding_settings_icon_checked
	};
	/**
	 * Target class per menu position, in menuLayouts order. RechargeFragment sits at both 2 and 7,
	 * so selectFragment(RechargeFragment.class) resolves to 2 and never to 7.
	 */
	public static final Class[] fragmentClasses = new Class[]{
		MyInfoFragment.class, InfoFragment.class, RechargeFragment.class, 
		LiveRoomActivity.class, FollowFragment.class, RankFragment.class, 
		ShopFragment.class, RechargeFragment.class, 
		AppRecommendFragment.class, FeedbackHelpActivity.class, 
		UserSettingActivity.class
	};
	
	private LinearLayout loginLayout;
	private LinearLayout userLayout;
	private Button loginButton;
	Button registButton;
	private ProgressDialog progressDialog;
	private TextView warnText;
	private TextView nicknameText;
	private TextView userGoldText;
	private TextView userGoldBeanText;
	private TextView messageCountText;
	private ImageView userHeadImage;
	private ImageView vipIcon;
	private View[] menuLayouts;
	private ImageView[] menuIcons;
	private TextView[] menuTexts;
	
	/**
	 * Created by SmsSendCallback on a successful SMS result and cleared by DismissPopupRunnable
	 * and onDestroy.
	 */
	PopupWindow popupWindow;
	/**
	 * Inflated once in onContentReady and reused as the content of every popup window that
	 * SmsSendCallback creates.
	 */
	View popupView;
	TextView phoneNumberText;
	private TextView safetyInstructionText;
	private TextView onlineCountText;
	private SMSSendManager smsSendManager;

	private User user;
	private Bitmap headBitmap;

	/**
	 * -1 means nothing is selected yet, so the first selectMenuItem call always restyles the menu.
	 */
	private int selectedIndex = -1;

	/**
	 * Relies on the views looked up in onContentReady. With no stored user only the login block is
	 * shown; otherwise an empty nickname falls back to accountId.
	 */
	private void refreshView() {
		if (user == null) {
			ViewUtils.hide(userLayout);
			ViewUtils.show(loginLayout);
		} else {
			ViewUtils.hide(loginLayout);
			ViewUtils.show(userLayout);

			if (PinyinUtil.isNullOrEmpty(user.nickName)) {
				nicknameText.setText(user.accountId);
			} else {
				nicknameText.setText(user.nickName);
			}

			loadHeadImage();
			updateVipIcon();
			updateGold();
			updateGoldBean();
		}
	}

	private void loadHeadImage() {
		String avatarUrl = null;
		// The large portrait is used only when authType is "1" and modifyStatus is 0; every other
		// combination uses portraitUrl.
		if (user.authType.equals("1") && user.modifyStatus == 0) {
			avatarUrl = user.largePortraitUrl;
		} else {
			avatarUrl = user.portraitUrl;
		}

		// The default head bitmap is decoded once and reused on every refresh until onDestroy() recycles
		// it.
		if (headBitmap == null) {
			headBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.user_acquiesce_heade);
		}
		// The default bitmap is passed for both bitmap arguments of display.
		bitmapUtils.display(userHeadImage, avatarUrl, headBitmap, headBitmap);
	}

	/**
	 * Assumes user is non-null; the check covers only the view not yet being looked up.
	 */
	public void updateGold() {
		if (userGoldText != null)
			userGoldText.setText(user.userGold + "");
	}

	private void updateGoldBean() {
		if (userGoldBeanText != null)
			userGoldBeanText.setText(user.userGoldBean);
	}
	
	/**
	 * An empty vip hides the badge, "6" and "7" pick one of two badge images, and any other value
	 * leaves the icon as it was.
	 */
	private void updateVipIcon() {
		if (PinyinUtil.isNullOrEmpty(user.vip))
			ViewUtils.hide(vipIcon);
		else if ("6".equals(user.vip)) {
			vipIcon.setImageResource(R.drawable.user_vip1);
			ViewUtils.show(vipIcon);
		} else if ("7".equals(user.vip)) {
			vipIcon.setImageResource(R.drawable.user_vip2);
			ViewUtils.show(vipIcon);
		}
	}
	
	/**
	 * Returns every item from position 1 onward to its unselected look: no background, normal icon
	 * and gray text.
	 */
	private void resetMenuItems() {
		// index 0 is the user header; icons and texts start with the first menu item
		for (int i = 1; i < menuLayouts.length; i++) {
			menuLayouts[i].setBackgroundDrawable(null);
			menuIcons[i - 1].setImageResource(normalMenuIcons[i - 1]);
			menuTexts[i - 1].setTextColor(getResources().getColor(R.color.gray7));
		}
	}

	/**
	 * Closes the sliding menu only when getHostActivity returns a MainActivity.
	 */
	private void closeMainMenu() {
		MainActivity mainActivity = getHostActivity(MainActivity.class);
		if (mainActivity != null) {
			mainActivity.closeMenu();
		}
	}

	/**
	 * Rereads the stored user and redraws, for example after registration saves a new user.
	 */
	public void refreshUser() {
		user = UserUtils.getUser(getActivity());
		this.refreshView();
	}

	public void selectFragment(Class<? extends Fragment> targetClass) {
		// indexOf compares with equals, so only an exact class in fragmentClasses matches; an
		// unknown class is ignored.
		int index = Arrays.asList(fragmentClasses).indexOf(targetClass);
		if (index != -1)
			this.selectMenuItem(index);
	}

	public void setOnlineCount(int onlineCount) {
		if (getActivity() != null && onlineCountText != null) {
			onlineCountText.setText(NumberFormatUtils.format(onlineCount));
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The user is loaded before refreshView so that needLogin and the header see the current
		// login state.
		user = UserUtils.getUser(getActivity());

		setContentLayout(R.layout.sliding_left);
		refreshView();
		// LiveRoomActivity is position 3, which needLogin does not gate, so this first selection
		// works even when signed out.
		selectFragment(LiveRoomActivity.class);
		closeMainMenu();
	}

	@Override
	public void onContentReady() {
		loginLayout = (LinearLayout) findContentView(R.id.sliding_login_layout);
		userLayout = (LinearLayout) findContentView(R.id.sliding_user_layout);
		loginButton = (Button) findContentView(R.id.sliding_login_btn);
		registButton = (Button) findContentView(R.id.sliding_regist_btn);
		warnText = (TextView) findContentView(R.id.sliding_warn_text);
		nicknameText = (TextView) findContentView(R.id.sliding_nickname);
		userGoldText = (TextView) findContentView(R.id.sliding_user_gold);
		userGoldBeanText = (TextView) findContentView(R.id.sliding_user_gold_bean);
		userHeadImage = (ImageView) findContentView(R.id.sliding_user_head);
		vipIcon = (ImageView) findContentView(R.id.sliding_user_vip_icon);
		messageCountText = (TextView) findContentView(R.id.message_count);
		
		// Order must match fragmentClasses. userLayout doubles as position 0, so tapping the user
		// block opens MyInfoFragment.
		menuLayouts = new View[]{userLayout, 
				findContentView(R.id.menu_msg_layout), 
				findContentView(R.id.menu_recharge_layout), 
				findContentView(R.id.menu_livehall_layout), 
				findContentView(R.id.menu_follow_layout), 
				findContentView(R.id.menu_rank_layout), 
				findContentView(R.id.menu_shop_layout), 
				findContentView(R.id.menu_recharge_layout_tab), 
				findContentView(R.id.menu_recapp_layout), 
				findContentView(R.id.menu_feedback_layout), 
				findContentView(R.id.menu_settings_layout)
		};
		// One shorter than menuLayouts because the header has no icon; entry k belongs to menu
		// position k + 1.
		menuIcons = new ImageView[]{
			(ImageView) findContentView(R.id.menu_msg_icon),
			(ImageView) findContentView(R.id.menu_recharge_icon),
			(ImageView) findContentView(R.id.menu_livehall_icon),
			(ImageView) findContentView(R.id.menu_follow_icon),
			(ImageView) findContentView(R.id.menu_rank_icon),
			(ImageView) findContentView(R.id.menu_shop_icon),
			(ImageView) findContentView(R.id.menu_recharge_icon_tab),
			(ImageView) findContentView(R.id.menu_recapp_icon),
			(ImageView) findContentView(R.id.menu_feedback_icon),
			(ImageView) findContentView(R.id.menu_settings_icon)
		};
		menuTexts = new TextView[]{
			(TextView) findContentView(R.id.menu_msg_text),
			(TextView) findContentView(R.id.menu_recharge_text),
			(TextView) findContentView(R.id.menu_livehall_text),
			(TextView) findContentView(R.id.menu_follow_text),
			(TextView) findContentView(R.id.menu_rank_text),
			(TextView) findContentView(R.id.menu_shop_text),
			(TextView) findContentView(R.id.menu_recharge_text_tab),
			(TextView) findContentView(R.id.menu_recapp_text),
			(TextView) findContentView(R.id.menu_feedback_text),
			(TextView) findContentView(R.id.menu_settings_text)
		};

		popupView = View.inflate(getActivity(), R.layout.login_popupwindow, null);
		phoneNumberText = (TextView) popupView.findViewById(R.id.phone_number_pop);
		safetyInstructionText = (TextView) popupView.findViewById(R.id.safety_instruction);
		SpannableStringBuilder sbs = new SpannableStringBuilder(getString(R.string.safety_instruction_content));
		// Colors the first five characters red; setSpan throws if the resource string is shorter
		// than five characters.
		sbs.setSpan(new ForegroundColorSpan(Color.RED), 0, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		safetyInstructionText.setText(sbs);
		
		onlineCountText = (TextView) findContentView(R.id.tv_online_count);
	}

	@Override
	public void onDataReady() {
		// Listeners are attached here, after onContentReady has filled the button and layout
		// fields.
		loginButton.setOnClickListener(new LoginButtonListener(this));
		registButton.setOnClickListener(new RegistButtonListener(this));
		for (int i = 0; i < menuLayouts.length; i++) {
			// The tag is the menu position that LeftMenuItemListener passes to selectMenuItem.
			menuLayouts[i].setTag(i);
			menuLayouts[i].setOnClickListener(new LeftMenuItemListener(this));
		}
	}

	/**
	 * Starts quick registration; called by RegistButtonListener, which re-enables the button if
	 * this throws.
	 */
	final void startFastRegist() {
		String operator = SimOperatorUtil.getSimOperator(this.getActivity());
		// When the operator check returns "0", the no-SIM toast is shown and the method stops
		// before the button is disabled.
		if ("0".equals(operator))
			Toast.makeText(getActivity(), R.string.no_sim_fail, Toast.LENGTH_LONG).show();
		else {
			// The button is made clickable again only by OneKeyRegistCallback.onError, by
			// SmsSendCallback on result -1, or by RegistButtonListener on an exception.
			registButton.setClickable(false);
			// This local shadows the user field, so the fragment's user is not changed here.
			User user = UserUtils.getUser(getActivity());
			Visitor visitor = UserUtils.getVisitor(getActivity());

			// With neither a stored user nor a visitor, a progress dialog opens and the network
			// registration starts; SmsSendCallback later dismisses the dialog.
			if (user == null && visitor == null) {
				progressDialog = new ProgressDialog(getActivity());
				progressDialog.setTitle(getResources().getString(
						R.string.register_pd_title));
				progressDialog.setMessage(getResources().getString(
						R.string.register_please_wait));
				progressDialog.show();
				startOneKeyRegist();
			} else if (visitor != null) {
				user = UserConverter.fromVisitor(visitor);
				UserUtils.saveUser(getActivity(), user);
				if (user != null) {
					// Same message format that OneKeyRegistCallback sends after a network
					// registration.
					String message = "op:onekey;accountid:" + user.accountId + ";useraccount:" + user.userAccount;
					sendSms(AppConfig.phoneNumber, message);
				}
			}
		}
	}
	
	private void startOneKeyRegist() {
		// The device id is sent to the register task, and the result arrives in
		// OneKeyRegistCallback.
		new RegisterOneKeyTask().start(DeviceInfo.getDeviceId(getActivity()), 
				new OneKeyRegistCallback(this));
	}
	
	final void delayDismissPopup() {
		// Posted through the register button's handler, so the popup closes 4000 ms after
		// SmsSendCallback schedules it.
		registButton.postDelayed(new DismissPopupRunnable(this), 4000);
	}
	
	/**
	 * Nulls the field after dismissing, so repeated calls are no-ops; exceptions from dismiss are
	 * only logged.
	 */
	final void dismissProgressDialog() {
		try {
			if(progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	void sendSms(String telephoneNumber, String message) {
		// A new manager is made for each send, and onDestroy() releases only the latest one.
		smsSendManager = new SMSSendManager();
		smsSendManager.send(getActivity(), telephoneNumber, message, new SmsSendCallback(this));
	}
	
	/**
	 * Switches content for a menu position after the login check and logs analytics events for
	 * three of the targets.
	 */
	void selectMenuItem(int index) {
		if(needLogin(index)) {
			ToastUtils.show(getActivity(), R.string.no_login);
		} else {
			// Re-tapping the selected item skips restyling but still asks MainActivity to switch
			// content.
			if (selectedIndex != index) {
				resetMenuItems();
				highlightMenuItem(index);
			}
			Class targetClass = fragmentClasses[index];
			getHostActivity(MainActivity.class).switchContent(targetClass);
			selectedIndex = index;
			
			if (FollowFragment.class.getName().equals(targetClass.getName()))
				MobclickAgent.onEvent(getActivity(), "LeftMenuFollow");
			else if (FeedbackHelpActivity.class.getName().equals(targetClass.getName()))
				MobclickAgent.onEvent(getActivity(), "HelpAndFeedback");
			else if (AppRecommendFragment.class.getName().equals(targetClass.getName()))
				MobclickAgent.onEvent(getActivity(), "AppRecommend");
		}
	}
	
	/**
	 * Positions 0, 1, 2, 4, 6, 7 and 10 need a user; 3, 5, 8 and 9 don't. For example, with no
	 * user, position 4 (FollowFragment) only shows the no-login toast.
	 */
	private boolean needLogin(int index) {
		boolean needed = false;
		switch (index) {
			case 0:
			case 1:
			case 2:
			case 4:
			case 6:
			case 7:
			case 10:
				if(user == null) needed = true;
				break;
			default:
				break;
		}
		return needed;
	}
	
	/**
	 * Position 0 gets no highlight. Positions 1 and 2 get white text only, and the other positions
	 * also get the dark background.
	 */
	private void highlightMenuItem(int index) {
		if(index == 0)
			return;
		
		if (index != 1 && index != 2)
			menuLayouts[index].setBackgroundColor(getResources().getColor(R.color.rank_tab_black));
		menuTexts[index - 1].setTextColor(getResources().getColor(R.color.white));
	}

	/**
	 * Recycles the shared head bitmap, releases the most recent SMS manager and drops the popup
	 * reference before the base teardown.
	 */
	@Override
	public void onDestroy() {
		if (headBitmap != null && !headBitmap.isRecycled()) {
			headBitmap.recycle();
			headBitmap = null;
		}
		if (smsSendManager != null) {
			smsSendManager.release();
		}
		popupWindow = null;
		super.onDestroy();
	}

}
