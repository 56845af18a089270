/*
 * Stand-in for the UnionPay payment backend (cannot be had here): it names the banks whose cards
 * pay, and answers every payment for an order with an xml answer that it was not paid. Only a
 * test's own call, payNext, makes the next answer paid.
 */
package com.unionpay;

import java.util.ArrayList;
import java.util.List;

public class UnionPayBackend {

	private static boolean nextPaid;
	/** The cards (pan) that payments were asked of, oldest first. */
	public static final List<String> payments = new ArrayList<String>();

	/** For tests: the next payment is answered as paid. */
	public static void payNext() {
		nextPaid = true;
	}

	/** The banks, each {name, credit cards "1"/"0", debit cards "1"/"0"}. */
	public static List<String[]> getSupportCards() {
		List<String[]> banks = new ArrayList<String[]>();
		banks.add(new String[] { "中国工商银行", "1", "1" });
		banks.add(new String[] { "中国建设银行", "1", "1" });
		banks.add(new String[] { "招商银行", "1", "0" });
		banks.add(new String[] { "中国邮政储蓄银行", "0", "1" });
		return banks;
	}

	/** Pays the order with the card; the answer's respCode is "0000" only when paid. */
	public static String payforOrder(String merchantOrderId, String merchantOrderTime,
			String merchantOrderAmt, String pan) {
		payments.add(pan);
		boolean paid = nextPaid;
		nextPaid = false;
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><payforOrder>"
				+ "<merchantOrderId>" + merchantOrderId + "</merchantOrderId>"
				+ "<merchantOrderTime>" + merchantOrderTime + "</merchantOrderTime>"
				+ "<merchantOrderAmt>" + merchantOrderAmt + "</merchantOrderAmt>"
				+ "<respCode>" + (paid ? "0000" : "9999") + "</respCode>"
				+ "<respDesc>" + (paid ? "支付成功" : "交易未完成，未扣款") + "</respDesc>"
				+ "</payforOrder>";
	}
}
