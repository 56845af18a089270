package cn.com.lordavo.plugin.unionpay.entity;

/**
 * 支持的银行: a bank whose cards can pay, "1" where it takes credit or debit cards.
 */
public class SupportCard {

	private String bankName;
	private String creditSupport;
	private String debitSupport;

	/**
	 * The arguments come in this order: name, credit flag, debit flag. AddCardInfoActivity builds
	 * them from its rows in the same order.
	 */
	public SupportCard(String bankName, String creditSupport, String debitSupport) {
		this.bankName = bankName;
		this.creditSupport = creditSupport;
		this.debitSupport = debitSupport;
	}

	public String getBankName() {
		return bankName;
	}

	public String getCreditSupport() {
		return creditSupport;
	}

	public String getDebitSupport() {
		return debitSupport;
	}
}
