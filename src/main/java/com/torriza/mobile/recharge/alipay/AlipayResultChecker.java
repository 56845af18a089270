package com.torriza.mobile.recharge.alipay;

import com.torriza.mobile.recharge.a.PayHelper;
import com.torriza.mobile.recharge.a.RSASignature;

import org.json.JSONObject;

/**
 * Checks the signature that Alipay puts on a payment's result:
 * resultStatus={..};memo={..};result={..&sign_type="RSA"&sign="..."}.
 */
public class AlipayResultChecker {

	/** The result has no signed part to check. */
	public static final int RESULT_INVALID_PARAM = 0;
	public static final int RESULT_CHECK_SIGN_FAILED = 1;
	public static final int RESULT_CHECK_SIGN_SUCCEED = 2;

	private final String content;

	public AlipayResultChecker(String content) {
		this.content = content;
	}

	/** One of the RESULT_ codes, checking against Alipay's public key (Base64, X.509). */
	public int checkSign(String alipayPublicKey) {
		try {
			// The value of result keeps its braces, e.g. {a=1&sign_type="RSA"&sign="..."}.
			String result = PayHelper.parseQuery(content, ";").getString("result");
			// Strips the first and the last character, the braces.
			result = result.substring(1, result.length() - 1);
			// The signed text is everything before &sign_type=. Without it, indexOf gives -1 and
			// substring throws.
			String signContent = result.substring(0, result.indexOf("&sign_type="));
			JSONObject fields = PayHelper.parseQuery(result, "&");
			String signType = fields.getString("sign_type").replace("\"", "");
			String sign = fields.getString("sign").replace("\"", "");
			if (signType.equalsIgnoreCase("RSA")
					&& !RSASignature.verify(signContent, sign, alipayPublicKey)) {
				return RESULT_CHECK_SIGN_FAILED;
			}
			return RESULT_CHECK_SIGN_SUCCEED;
		} catch (Exception e) {
			e.printStackTrace();
			return RESULT_INVALID_PARAM;
		}
	}
}
