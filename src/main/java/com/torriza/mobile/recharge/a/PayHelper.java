/*
 * Static helpers for the payment flow: showing dialogs, reading a stream to text, building and
 * signing an order string, parsing a query string into JSON, and changing file permissions. The
 * helpers share no state. readStream, chmodFile and parseQuery catch their own errors and print
 * them instead of throwing.
 */
package com.torriza.mobile.recharge.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.torriza.mobile.kk.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

/**
 * 辅助类
 */
public class PayHelper {

	public static ProgressDialog showProgressDialog(Context context,
			CharSequence title, CharSequence message, boolean indeterminate,
			boolean cancelable) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(indeterminate);
		dialog.setCancelable(cancelable);

		// A non-cancelable dialog still gets a listener that sends Back to the activity, so
		// context must then be an Activity, or the cast throws ClassCastException.
		if (!cancelable)
			dialog.setOnCancelListener(new ActivityCancelListener((Activity) context));

		dialog.show();
		return dialog;
	}

	/**
	 * Fixed sign_type parameter, in the same quoted key="value" form that buildOrderInfo produces.
	 */
	public static String getSignTypeParam() {
		String sign_type = "sign_type=\"RSA\"";
		return sign_type;
	}

	/**
	 * Joins the lines with no separator, so "a\nb" becomes "ab". On an IOException it returns the
	 * text read so far, and the finally block always closes the stream.
	 */
	public static String readStream(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * Builds key="value" pairs joined by & in a fixed order, inserting values as given. For
	 * example, partner p and seller s start the string as partner="p"&seller="s".
	 */
	public static String buildOrderInfo(String partner, String seller,
			String out_trade_no, String subject, String body,
			String total_fee, String notify_url) {

		String orderInfo = "partner=" + "\"" + partner + "\"";
		orderInfo += "&";
		orderInfo += "seller=" + "\"" + seller + "\"";
		orderInfo += "&";
		orderInfo += "out_trade_no=" + "\"" + out_trade_no + "\"";
		orderInfo += "&";
		orderInfo += "subject=" + "\"" + subject + "\"";
		orderInfo += "&";
		orderInfo += "body=" + "\"" + body + "\"";
		orderInfo += "&";
		orderInfo += "total_fee=" + "\"" + total_fee + "\"";
		orderInfo += "&";
		orderInfo += "notify_url=" + "\"" + notify_url + "\"";
		return orderInfo;
	}

	public static void showAlert(Activity ctx, String title, String info,
			int icon) {

		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setIcon(icon);
		builder.setTitle(title);
		builder.setMessage(info);
		builder.setPositiveButton(R.string.ok, null);

		builder.show();
	}


	/**
	 * Starts chmod in a separate process and returns without waiting for it to exit; an
	 * IOException is printed and ignored.
	 */
	public static void chmodFile(String permission, String path) {
		try {
			String[] command = { "chmod", permission, path };
			Runtime runtime = Runtime.getRuntime();
			runtime.exec(command);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * splitSign is a regular expression because String.split is used. Each pair is stored under
	 * the text before its first '=', with the rest as the value: "a=1&b=x=y" split on "&" gives
	 * a:"1" and b:"x=y". A later duplicate key overwrites an earlier one. A pair without '='
	 * throws, which stops parsing but keeps the earlier pairs.
	 */
	public static JSONObject parseQuery(String query, String splitSign) {
		JSONObject result = new JSONObject();
		try {
			String[] pairs = query.split(splitSign);
			for (int i = 0; i < pairs.length; i++) {
				String[] kv = pairs[i].split("=");
				result.put(kv[0], pairs[i].substring(kv[0].length() + 1));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	

	/**
	 * Passes content and key unchanged to RSASignature.sign.
	 */
	public static String signContent(String content, String privateKey) {
		return RSASignature.sign(content, privateKey);
	}

}
