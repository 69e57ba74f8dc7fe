/*
 * Carries the parsed reply to a log-on request: the success flag, a message, the account's
 * identifiers, and several signature and token strings. Getters return stored values unchanged, so
 * a setter given null still stores null, and the getter then returns null instead of the starting
 * empty text.
 */
package com.galneza.user;

/**
 * The reply to the log-on request. Texts start empty, so a failed reply still compares safely.
 */
public class LoginMessage {
	/**
	 * Defaults to false, so a reply whose flag was never set reads as a failure.
	 */
	private boolean result;
	private String message = "";
	private String timestamp = "";
	private String uid = "";
	private String userName = "";
	private String sign = "";
	private String token = "";
	private String sdktoken = "";
	private String verifySign = "";
	/**
	 * Stays 0 when no user type is set.
	 */
	private int userType;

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

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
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

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getSdktoken() {
		return sdktoken;
	}

	public void setSdktoken(String sdktoken) {
		this.sdktoken = sdktoken;
	}

	public String getVerifySign() {
		return verifySign;
	}

	public void setVerifySign(String verifySign) {
		this.verifySign = verifySign;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}
}
