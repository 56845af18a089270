package cn.com.lordavo.plugin.unionpay.entity;

/**
 * The answer to a payment for an order: respCode "0000" when it was paid.
 */
public class PayforOrderXmlEntity {

	/**
	 * Every field holds the xml text as read. Nothing is parsed, so the time and the amount stay
	 * strings, and each stays null until set.
	 */
	private String respCode;
	private String respDesc;
	private String merchantOrderId;
	private String merchantOrderTime;
	private String merchantOrderAmt;

	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public String getRespDesc() {
		return respDesc;
	}

	public void setRespDesc(String respDesc) {
		this.respDesc = respDesc;
	}

	public String getMerchantOrderId() {
		return merchantOrderId;
	}

	public void setMerchantOrderId(String merchantOrderId) {
		this.merchantOrderId = merchantOrderId;
	}

	public String getMerchantOrderTime() {
		return merchantOrderTime;
	}

	public void setMerchantOrderTime(String merchantOrderTime) {
		this.merchantOrderTime = merchantOrderTime;
	}

	public String getMerchantOrderAmt() {
		return merchantOrderAmt;
	}

	public void setMerchantOrderAmt(String merchantOrderAmt) {
		this.merchantOrderAmt = merchantOrderAmt;
	}
}
