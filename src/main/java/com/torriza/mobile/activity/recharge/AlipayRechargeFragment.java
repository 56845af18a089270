/*
 * Lets the user buy gold through Alipay. onActivityCreated loads the stored user, shows the
 * account and balances, fills the amount list and wires the button. initData takes the selected
 * amount and requestPayOrder registers an order with status "0". startAlipayPay signs the order
 * with the keys in payParams and hands it to AlipayClient together with handler.
 * handleAlipayResult checks the signature and status, then reports status "1" and credits the gold
 * locally. selectedType, rechargeTypeId and payParams are shared fields, so startAlipayPay must
 * run before handleAlipayResult.
 */
package com.torriza.mobile.activity.recharge;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torriza.mobile.activity.base.BaseFragment;
import com.torriza.mobile.adapter.RechargeTypeAdapter;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.RechargeType;
import com.torriza.mobile.model.User;
import com.torriza.mobile.task.NotifyRechargeApplicationTask;
import com.torriza.mobile.task.RechargeListTask;
import com.torriza.mobile.recharge.a.AlipayClient;
import com.torriza.mobile.recharge.alipay.AlipayResultChecker;
import com.torriza.mobile.recharge.a.ApkUpdater;
import com.torriza.mobile.recharge.a.PayHelper;
import com.torriza.mobile.utils.NetworkUtils;
import com.torriza.mobile.utils.PinyinUtil;
import com.torriza.mobile.utils.PrefsUtil;
import com.torriza.mobile.utils.UserUtils;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlipayRechargeFragment extends BaseFragment {

	private View fragmentView;
	private ListView moneyListView;
	private TextView accountText;
	private TextView goldText;
	private TextView goldBeanText;
	private Button rechargeButton;
	private TextView alipayWarnText;

	private User user;

	/**
	 * The same list object is given to the adapter and to RechargeTypeListCallback, so it has to
	 * be filled in place rather than replaced, or the adapter would keep showing the old list.
	 */
	List<RechargeType> rechargeTypes = new ArrayList<RechargeType>();
	RechargeTypeAdapter adapter;
	/**
	 * Set by startAlipayPay and read by handleAlipayResult when the payment result arrives.
	 */
	private String rechargeTypeId;

	/**
	 * Must hold partner, seller, rsaPrivate, reId, alipayUrl and rsaAlipayPublic before
	 * startAlipayPay or handleAlipayResult runs, because both cast and use these values directly.
	 */
	Map<String, Object> payParams;
	private ProgressDialog progressDialog;

	private RechargeType selectedType;

	private void findViews() {
		moneyListView = (ListView) fragmentView.findViewById(R.id.list_money);
		accountText = (TextView) fragmentView.findViewById(R.id.recharge_account);
		goldText = (TextView) fragmentView.findViewById(R.id.recharge_gold);
		goldBeanText = (TextView) fragmentView.findViewById(R.id.recharge_gold_bean);
		rechargeButton = (Button) fragmentView.findViewById(R.id.recharge_btn);
		alipayWarnText = (TextView) fragmentView.findViewById(R.id.recharge_alipay_warn);
	}

	@SuppressWarnings("deprecation")
	private void bindUserInfo() {
		final String nickName = user.nickName;
		// Falls back to accountId when nickName is null or empty, so the account line always shows
		// some identifier.
		final String account = PinyinUtil.isNullOrEmpty(nickName) ? user.accountId : nickName;
		// Each string resource is a format pattern that may contain markup, so it is formatted
		// first and then rendered with Html.fromHtml.
		accountText.setText(Html.fromHtml(String.format(getString(R.string.recharge_account), account)));
		final int gold = user.userGold;
		goldText.setText(Html.fromHtml(String.format(getString(R.string.recharge_gold), gold)));
		final String goldBean = user.userGoldBean;
		goldBeanText.setText(Html.fromHtml(String.format(getString(R.string.recharge_gold_bean), goldBean)));
		alipayWarnText.setText(Html.fromHtml(getString(R.string.recharge_alipay_warning)));
	}

	private void bindListeners() {
		rechargeButton.setOnClickListener(new AlipayRechargeClickListener(this));
	}

	/**
	 * Setting the field to null makes a second call do nothing. Any exception from dismiss, for
	 * example when the window is already gone, is logged and swallowed.
	 */
	final void dismissProgress() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void returnToMainTab() {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			// Stores 1 as the recharge tab preference. Nothing is written if the fragment is no
			// longer attached.
			PrefsUtil.setRechargeTab(activity, 1);
		}
	}

	/**
	 * Passed to AlipayClient.pay, so the payment result is delivered through this handler.
	 */
	private Handler handler = new AlipayResultHandler(this);

	void handleAlipayResult(final String msg) {
		try {
			// 解析支付结果中的 resultStatus
			final String resultStr = "resultStatus=";
			int indexOf = msg.indexOf(resultStr);
			// For msg "resultStatus={9000};memo=x", the start index is the position of
			// "resultStatus=" plus 14, the length of "resultStatus={", which lands just after the
			// brace. The end is the index of "};memo=", so status is "9000". If either marker is
			// missing, substring throws and the catch shows the raw msg.
			final String status = msg.substring(indexOf + "resultStatus={".length(), msg.indexOf("};memo="));

			AlipayResultChecker resultInfo = new AlipayResultChecker(msg);
			String alipayPublicKey = (String) payParams.get("rsaAlipayPublic");
			// 返回的签名是否成功
			int retVal = resultInfo.checkSign(alipayPublicKey);

			String errorInfo = getString(R.string.warning);
			if (retVal == 1) {// 验签失败
				PayHelper.showAlert(getActivity(), errorInfo, getString(R.string.alipay_check_sign_failed),
						android.R.drawable.ic_dialog_alert);
			} else if (status.equals("9000")) {
				PayHelper.showAlert(getActivity(), errorInfo, getString(R.string.pay_success),
						R.drawable.alipay_success);

				String sessionToken = UserUtils.getToken(getActivity());
				String reId = (String) payParams.get("reId");
				// Reports completion with status "1" and the reId from payParams, passing no
				// callback, so the server's reply is not read here.
				new NotifyRechargeApplicationTask().start(null, user.userId, rechargeTypeId, "1", reId, sessionToken);
				int goldCount = selectedType.getIntGoldCount();
				// Credits the gold locally without waiting for the server. For example, a userGold
				// of 100 and a selected type worth 50 are saved as 150.
				user.userGold += goldCount;
				UserUtils.saveUser(getActivity(), user);
				returnToMainTab();
			} else {
				PayHelper.showAlert(getActivity(), errorInfo, getString(R.string.pay_fail),
						android.R.drawable.ic_dialog_alert);

			}

		} catch (Exception e) {
			// Any parse or signature-check failure ends here, and the unparsed result text itself
			// is shown as the alert message.
			PayHelper.showAlert(getActivity(), getString(R.string.warning), msg, android.R.drawable.ic_dialog_alert);
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only when params is non-null and all four values are non-empty. reId and
	 * alipayUrl are not checked, and a value of the wrong type causes a ClassCastException, which
	 * yields false.
	 */
	boolean checkPayParams(Map<String, Object> params) {
		try {
			if (params == null) {
				return false;
			}
			String partner = (String) params.get("partner");
			if (PinyinUtil.isNullOrEmpty(partner)) {
				return false;
			}
			String seller = (String) params.get("seller");
			if (PinyinUtil.isNullOrEmpty(seller)) {
				return false;
			}

			String rsaPrivate = (String) params.get("rsaPrivate");
			if (PinyinUtil.isNullOrEmpty(rsaPrivate)) {
				return false;
			}

			String rsaAlipayPublic = (String) params.get("rsaAlipayPublic");
			if (PinyinUtil.isNullOrEmpty(rsaAlipayPublic)) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	void startAlipayPay(final RechargeType rechargeType) {
		// Recorded before anything can fail, so the result handler knows which amount to credit.
		selectedType = rechargeType;
		rechargeTypeId = selectedType.rtID;
		try {
			String partner = (String) payParams.get("partner");
			String seller = (String) payParams.get("seller");
			String rsaPrivate = (String) payParams.get("rsaPrivate");
			String reId = (String) payParams.get("reId");
			String alipayUrl = (String) payParams.get("alipayUrl");

			// 生成订单信息及签名
			String subject = getString(R.string.gold);
			String body = rechargeType.goldCount;
			String price = rechargeType.moneyTotal;
			String notifyUrl = alipayUrl;
			// The item's goldCount becomes the order body, moneyTotal the price, and alipayUrl the
			// notify URL.
			String orderInfo = PayHelper.buildOrderInfo(partner, seller, reId, subject, body, price, notifyUrl);

			String signExtra = PayHelper.signContent(orderInfo, rsaPrivate);
			String sign = URLEncoder.encode(signExtra);
			// The signature is RSA-computed over the unsigned order string, then URL-encoded,
			// quoted and appended together with the sign type parameter, so the order text must
			// not change after signing.
			orderInfo += "&sign=" + "\"" + sign + "\"" + "&" + PayHelper.getSignTypeParam();
			// start the pay.
			AlipayClient payClient = new AlipayClient();
			// The result comes back later through handler with code 1. The progress dialog appears
			// only when the pay call reports that it started.
			boolean alipaySuccess = payClient.pay(orderInfo, handler, 1, getActivity());
			if (alipaySuccess) {
				// Dismisses any earlier dialog first, so the field tracks at most one dialog. The
				// new one cannot be cancelled by the user.
				dismissProgress();
				String title = null;
				String message = getString(R.string.alipay_paying);
				boolean indeterminate = false;
				boolean cancelable = false;
				progressDialog = PayHelper.showProgressDialog(getActivity(), title, message, indeterminate, cancelable);
			}

		} catch (Exception e) {
			if (getActivity() != null) {
				// Any failure while building, signing or launching the order shows this toast,
				// unless the fragment is detached.
				Toast.makeText(getActivity(), "Failure calling remote service", Toast.LENGTH_SHORT).show();
			}
			e.printStackTrace();
		}
	}

	@Override
	public void initData() {
		// Does nothing until the adapter exists and the list has loaded. A selected position of -1
		// means nothing is chosen.
		if (adapter == null || rechargeTypes.isEmpty()) {
			return;
		}
		int position = adapter.getSelectedPosition();
		if (position == -1) {
			Toast.makeText(getActivity(), R.string.please_select_money, Toast.LENGTH_LONG).show();
		} else {
			final RechargeType rechargeType = rechargeTypes.get(position);
			// Only starts the order request. The analytics event below is sent whether or not the
			// request goes ahead.
			requestPayOrder(rechargeType);

			final HashMap<String, String> map = new HashMap<String, String>();
			map.put("money", rechargeType.moneyTotal);
			map.put("gold", rechargeType.goldCount);
			MobclickAgent.onEvent(getActivity(), "AlipayRecharge", map);
		}
	}

	@Override
	public void initViews() {
		user = UserUtils.getUser(getActivity());
		bindUserInfo();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.fragment_alipay, container, false);
		return fragmentView;
	}

	protected void requestPayOrder(final RechargeType rechargeType) {
		FragmentActivity activity = getActivity();
		// The order request is skipped silently when there is no network or when the update check
		// returns false.
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			return;
		}

		boolean checkVersion = new ApkUpdater(getActivity()).checkUpdate();
		if (!checkVersion) {
			return;
		}

		final String userId = user.userId;
		final String rechargeTypeId = rechargeType.rtID;

		final String sessionToken = UserUtils.getToken(getActivity());
		// Status "0" with an empty reId registers a new order. AlipayOrderCallback receives the
		// server's reply for this rechargeType.
		new NotifyRechargeApplicationTask().start(new AlipayOrderCallback(this, rechargeType), userId, rechargeTypeId,
				"0", "", sessionToken);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ApkUpdater apkUpdater = new ApkUpdater(getActivity());
		// The result of this check is ignored here. requestPayOrder repeats the check and stops
		// the order when it returns false.
		apkUpdater.checkUpdate();

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		user = UserUtils.getUser(getActivity());
		// findViews must run before bindUserInfo, setupList and bindListeners, because all three
		// use the view fields it sets.
		findViews();
		bindUserInfo();
		setupList();
		bindListeners();
	}

	@Override
	public void onDestroyView() {
		dismissProgress();
		super.onDestroyView();
	}

	private void setupList() {
		if (adapter == null) {
			// The adapter is created once and reused, so later calls only reload the data.
			adapter = new RechargeTypeAdapter(getActivity(), moneyListView, rechargeTypes, true, false);
			moneyListView.setAdapter(adapter);
		}
		loadRechargeTypes();
	}

	private void loadRechargeTypes() {
		String sessionToken = UserUtils.getToken(getActivity());
		final String cpid = "00001";
		// Loads the amount list for the fixed cpid "00001". The callback fills rechargeTypes and
		// refreshes adapter.
		new RechargeListTask().start(new RechargeTypeListCallback(this, rechargeTypes, adapter), cpid, sessionToken);
	}

}
