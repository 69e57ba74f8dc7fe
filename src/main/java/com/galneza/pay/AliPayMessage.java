/*
 * Mutable result record for a payment step: a success flag and message plus bill number, callback,
 * title, subject, remark and added amount, each set and read through plain accessors with no
 * validation.
 */
package com.galneza.pay;

/**
 * @ClassName: AliPayMessage
 * @Description:  结果 
 */
public class AliPayMessage {
	private boolean result;
	private String message;
	/**
	 * These six text fields start as empty strings, so their getters return "" rather than null
	 * until set; message starts null and result starts false.
	 */
	private String billno = "";
	private String callback = "";
	private String title = "";
	private String subject = "";
	private String remark = "";
	private String addMoney = "";

	public boolean getResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getBillno() {
		return billno;
	}

	public void setBillno(String billno) {
		this.billno = billno;
	}

	public String getCallback() {
		return callback;
	}

	public void setCallback(String callback) {
		this.callback = callback;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getAddMoney() {
		return addMoney;
	}

	public void setAddMoney(String addMoney) {
		this.addMoney = addMoney;
	}

	@Override
	public String toString() {
		// Only four fields are printed; title, subject, remark and addMoney are left out of the
		// text.
		return "AliPayMessage [result=" + result + ", message=" + message
				+ ", billno=" + billno + ", callback=" + callback + "]";
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

}
