/*
 * A plain holder of the login result, every field a String that stays null until set. Sjyx's
 * handler compares getResult with "success" and hands the whole object to the game's listener only
 * on a match, so any other result, null included, never reaches the game.
 */
package com.galneza.common;

/**
 * The result of the SDK login handed to the game.
 */
public class LoginMessageInfo
{
	private String result;
	private String message;
	private String userName;
	private String uid;
	private String timestamp;
	private String sign;
	private String token;

	public String getResult()
	{
		return result;
	}

	public void setResult(String result)
	{
		this.result = result;
	}

	public String getMessage()
	{
		return message;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public String getUid()
	{
		return uid;
	}

	public void setUid(String uid)
	{
		this.uid = uid;
	}

	public String getTimestamp()
	{
		return timestamp;
	}

	public void setTimestamp(String timestamp)
	{
		this.timestamp = timestamp;
	}

	public String getSign()
	{
		return sign;
	}

	public void setSign(String sign)
	{
		this.sign = sign;
	}

	public String getToken()
	{
		return token;
	}

	public void setToken(String token)
	{
		this.token = token;
	}
}
