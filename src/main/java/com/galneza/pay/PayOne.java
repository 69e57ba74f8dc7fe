/*
 * Plain data record for one payment option: text fields for class name, pay type, pay class,
 * selectable money and client flag, plus a nested list of PayTwo entries, all read and written
 * through unchecked accessors.
 */
package com.galneza.pay;

import java.util.List;

public class PayOne {
	private String classname;
	private String paytype;
	private String payclass;
	private String selectmoney;
	private String clientflag;
	/**
	 * Holds the very list passed to setListtwo and stays null until it is set.
	 */
	private List<PayTwo> listtwo;
	
	public String getClassname() {
		return classname;
	}
	public void setClassname(String classname) {
		this.classname = classname;
	}
	
	public String getPaytype() {
		return paytype;
	}
	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}
	public String getPayclass() {
		return payclass;
	}
	public void setPayclass(String payclass) {
		this.payclass = payclass;
	}
	public String getSelectmoney() {
		return selectmoney;
	}
	public void setSelectmoney(String selectmoney) {
		this.selectmoney = selectmoney;
	}
	public String getClientflag() {
		return clientflag;
	}
	public void setClientflag(String clientflag) {
		this.clientflag = clientflag;
	}
	public List<PayTwo> getListtwo() {
		return listtwo;
	}
	public void setListtwo(List<PayTwo> listtwo) {
		this.listtwo = listtwo;
	}
	
	
	
}
