/*
 * Holds the reply to the init request: a result flag and message, support phone and QQ, uid, user
 * name and password, five float flags, an install flag, and a list of notice days. All but one
 * field are plain getter and setter pairs; setAppNoticeDays also parses its comma-separated text
 * into appNoticeDayList, which getAppNoticeDayList and toString expose.
 */
package com.galneza.user;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
* 描述：初始化接口返回内容
*/

public class InitMessage {
	private boolean result;
	private String message;
	private String phone = "";
	private String QQ = "";
	private String uid = "";
	private String userName = "";
	private String passwd = "";
	/**
	 * Until their setters run, the five float flags read true and installApp reads false.
	 */
	private boolean clientFloat = true;
	private boolean userFloat = true;
	private boolean serviceFloat = true;
	private boolean giftFloat = true;
	private boolean moregameFloat = true;
	private boolean installApp = false;
	
	/**
	 * The raw text is kept only for toString; its getter is private, and callers use the parsed
	 * list.
	 */
	private String appNoticeDays = "";
	/**
	 * Filled only by setAppNoticeDays, which appends rather than replaces, so two calls with "1,3"
	 * leave [1, 3, 1, 3].
	 */
	public List<Integer> appNoticeDayList = new ArrayList<Integer>();
	
	
	
	private String getAppNoticeDays() {
		return appNoticeDays;
	}
	public void setAppNoticeDays(String appNoticeDays) {
		this.appNoticeDays = appNoticeDays;
		// A null or empty value leaves the list untouched; otherwise each comma-separated part is
		// trimmed and parsed, so "1, 3,7" adds [1, 3, 7].
		if(!TextUtils.isEmpty(appNoticeDays)){
			List<String> list = Arrays.asList(appNoticeDays.split(","));
			// The try wraps the whole loop, so the first unparsable part stops parsing: "1,x,3"
			// adds only 1, and 3 is dropped.
			try {
				for (String string : list) {
					appNoticeDayList.add(Integer.parseInt(string.trim()));
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Returns the live list itself, so changes a caller makes show up in this object.
	 */
	public List<Integer> getAppNoticeDayList() {
		return appNoticeDayList;
	}
	public boolean getInstallApp() {
		return installApp;
	}
	public void setInstallApp(boolean installApp) {
		this.installApp = installApp;
	}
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
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getQQ() {
		return QQ;
	}
	public void setQQ(String qQ) {
		QQ = qQ;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getPasswd() {
		return passwd;
	}
	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}
	
	public boolean getClientFloat() {
		return clientFloat;
	}
	public void setClientFloat(boolean clientFloat) {
		this.clientFloat = clientFloat;
	}
	public boolean getUserFloat() {
		return userFloat;
	}
	public void setUserFloat(boolean userFloat) {
		this.userFloat = userFloat;
	}
	public boolean getServiceFloat() {
		return serviceFloat;
	}
	public void setServiceFloat(boolean serviceFloat) {
		this.serviceFloat = serviceFloat;
	}
	public boolean getGiftFloat() {
		return giftFloat;
	}
	public void setGiftFloat(boolean giftFloat) {
		this.giftFloat = giftFloat;
	}
	public boolean getMoregameFloat() {
		return moregameFloat;
	}
	public void setMoregameFloat(boolean moregameFloat) {
		this.moregameFloat = moregameFloat;
	}
	
	@Override
	public String toString() {
		return "InitMessage [result=" + result + ", message=" + message
				+ ", phone=" + phone + ", QQ=" + QQ + ", uid=" + uid
				+ ", userName=" + userName + ", passwd=" + passwd
				+ ", clientFloat=" + clientFloat + ", userFloat=" + userFloat
				+ ", serviceFloat=" + serviceFloat + ", giftFloat=" + giftFloat
				+ ", moregameFloat=" + moregameFloat + ", installApp="
				+ installApp + ", appNoticeDays=" + appNoticeDays
				+ ", appNoticeDayList=" + appNoticeDayList + "]";
	}
	
	
}
