/*
 * Holds the reply that lists the payment options: a success flag, a message and the PayConfig
 * entries. Each setter stores its value unchanged, and payList stays null until setPayList is
 * called.
 */
package com.galneza.pay;

import java.util.List;

/**
 * The payment configuration: the options the platform offers.
 */
public class SjPayConfig {
	private boolean result;
	private String msg;
	private List<PayConfig> payList;

	public void setResult(boolean result) {
		this.result = result;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setPayList(List<PayConfig> payList) {
		this.payList = payList;
	}

	public boolean isResult() {
		return result;
	}

	public String getMsg() {
		return msg;
	}

	public List<PayConfig> getPayList() {
		return payList;
	}
}
