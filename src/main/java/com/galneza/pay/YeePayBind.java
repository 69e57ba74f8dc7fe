/*
 * Holds one bound bank card record: its bind id, bank name and last digits of the card number.
 * Fields start as empty strings, so getters and toString give "" rather than null until a setter
 * is passed null.
 */
package com.galneza.pay;

public class YeePayBind {
	private String bindId="";
	private String bank="";
	private String lastNo="";
	
	public String getBindId() {
		return bindId;
	}
	public void setBindId(String bindId) {
		this.bindId = bindId;
	}
	public String getBank() {
		return bank;
	}
	public void setBank(String bank) {
		this.bank = bank;
	}
	public String getLastNo() {
		return lastNo;
	}
	public void setLastNo(String lastNo) {
		this.lastNo = lastNo;
	}
	public String toString(){
		return "YeePayBind [bindId="+bindId+", bank="+bank+", lastNo="+lastNo+"]";
	}
}
