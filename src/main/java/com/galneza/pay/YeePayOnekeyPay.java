/*
 * Holds the outcome of a one-key payment request: a success flag, a message, a bill number and a
 * URL. Before any setter runs, billno and url are "", message is null and result is false.
 */
package com.galneza.pay;

public class YeePayOnekeyPay {
	private boolean result;
	private String message;
	private String billno="";
	private String url="";
	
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
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String toString(){
		return "YeePayOnekeyPay [result="+result+", message="+message+", billno="+billno+", url="+url+"]";
	}
}
