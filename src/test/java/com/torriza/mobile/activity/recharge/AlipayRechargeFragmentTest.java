package com.torriza.mobile.activity.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.DeadObjectException;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IRemoteServiceCallback;
import com.alipay.android.app.PayService;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.utils.UserUtils;

import java.util.Base64;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AlipayRechargeFragmentTest extends RechargeTestBase {

	/** Puts the Alipay secure-pay service on the device: the stand-in, which answers unpaid. */
	private static void installAlipay() {
		Context app = RuntimeEnvironment.getApplication();
		PackageInfo service = new PackageInfo();
		service.packageName = "com.alipay.android.app";
		// Without this package the page reports that the secure-pay service is missing, as the
		// last test shows.
		shadowOf(app.getPackageManager()).installPackage(service);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.alipay.android.app.IAlixPay").setPackage(service.packageName),
				new ComponentName(service.packageName, PayService.class.getName()),
				Robolectric.setupService(PayService.class).onBind(null));
		// The orders list is static, so it is emptied here to keep one test's orders out of the
		// next.
		PayService.orders.clear();
	}

	/** Chooses the first amount (10 yuan) and pays, then waits for the alert with the result. */
	private void pay(Fragment page, String result) throws Exception {
		chooseAmount(page, 0);
		page.getView().findViewById(R.id.recharge_btn).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && result.equals(
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
	}

	@Test
	public void anUnpaidAlipayOrderLeavesTheGold() throws Exception {
		installAlipay();
		RechargeTypeActivity activity = open(1);
		pay(shown(activity, 1), "支付未成功");
		// One notice with status "0" reaches the server before payment. The unpaid result adds no
		// second one.
		assertEquals("0", calls("notifyRechargeApplication").get(0).get("status"));
		assertEquals(1, calls("notifyRechargeApplication").size());
		String order = PayService.orders.get(0);
		// The fields appear in this order, each value quoted. out_trade_no 1001 is the server's
		// order id, and total_fee 10 is the first amount.
		assertTrue(order, order.startsWith("partner=\"2088000000000000\"&seller=\"pay@torriza.example\"&out_trade_no=\"1001\"&subject=\"金币\"&body=\"1000\"&total_fee=\"10\""));
		assertTrue(order, order.endsWith("&sign_type=\"RSA\"") && order.contains("&sign=\""));
		assertEquals(500, UserUtils.getUser(activity).userGold);
		assertEquals(500, serverGold());
		JsonArray record = server.state.getAsJsonObject("userRecords")
				.getAsJsonObject("13900000001").getAsJsonArray("recharge");
		JsonObject last = record.get(record.size() - 1).getAsJsonObject();
		assertEquals("支付宝", last.get("re_type").getAsString());
		assertEquals("1", last.get("re_status").getAsString());
	}

	@Test
	public void aSuccessWhoseSignatureFailsIsNotTrusted() throws Exception {
		installAlipay();
		RechargeTypeActivity activity = open(1);
		// The next answer claims success, so any refusal has to come from the app's check of the
		// sign.
		PayService.payNext("resultStatus={9000};memo={};result={partner=\"2088000000000000\""
				+ "&out_trade_no=\"1001\"&success=\"true\"&sign_type=\"RSA\"&sign=\""
				+ Base64.getEncoder().encodeToString(new byte[128]) + "\"}");
		pay(shown(activity, 1), "支付宝返回的结果验签失败");
		assertEquals(1, calls("notifyRechargeApplication").size());
		assertEquals(500, UserUtils.getUser(activity).userGold);
	}

	@Test
	public void aPayServiceThatDiesDuringThePaymentIsLetGo() throws Exception {
		installAlipay();
		// Replaces the binding made by installAlipay with a service whose Pay always throws.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.alipay.android.app.IAlixPay").setPackage("com.alipay.android.app"),
				new ComponentName("com.alipay.android.app", PayService.class.getName()),
				new IAlixPay.Stub() {
					public String Pay(String orderInfo) throws RemoteException {
						throw new DeadObjectException();
					}

					public void registerCallback(IRemoteServiceCallback callback) {
					}

					public void unregisterCallback(IRemoteServiceCallback callback) {
					}
				});
		RechargeTypeActivity activity = open(1);
		pay(shown(activity, 1), "android.os.DeadObjectException");
		// Even when the call fails, the service connection must be unbound.
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections()
				.isEmpty());
		assertEquals(500, UserUtils.getUser(activity).userGold);
	}

	@Test
	public void noOrderWithoutAnAmountTheServiceOrANetwork() throws Exception {
		RechargeTypeActivity activity = open(1);
		Fragment page = shown(activity, 1);
		waitForToast("手机上没有支付宝安全支付服务，无法用支付宝付款");
		waitFor(() -> ((ListView) activity.findViewById(R.id.list_money)).getCount() == 4);
		activity.findViewById(R.id.next_btn).performClick();
		waitForToast("请选择充值金额");
		chooseAmount(page, 0);
		// Cleared so that the earlier missing-service toast cannot satisfy the next wait.
		ShadowToast.reset();
		activity.findViewById(R.id.next_btn).performClick();
		waitForToast("手机上没有支付宝安全支付服务，无法用支付宝付款");
		installAlipay();
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		activity.findViewById(R.id.next_btn).performClick();
		shown(activity, 1);
		assertTrue(calls("notifyRechargeApplication").isEmpty());
		assertTrue(PayService.orders.isEmpty());
	}
}
