package com.galneza.pay;

/**
 * The reply to a Mo9 payment: its bill number and the page to pay on.
 */
public class MoPay {
	private boolean result;
	private String msg;
	private String billNo;
	private String payUrl;

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}

	public String getPayUrl() {
		return payUrl;
	}
}
