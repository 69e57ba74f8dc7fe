/*
 * Carries one payment request as plain fields that the caller fills before handing it over. Each
 * setter stores its value as given, with no check, trimming or conversion, and each getter returns
 * it unchanged, so any validation has to happen in the code that reads it.
 */
package com.galneza.pay;

/**
 * What the game hands to the SDK payment: the order, its amount in yuan and the game money it buys.
 */
public class SjyxPaymentInfo
{
	private int appId;
	private String appKey;
	private String agent;
	private String serverId;
	private String billNo;
	/**
	 * The amount is kept as text, not as a number, so a caller that does arithmetic on it must
	 * parse it first and handle a malformed value.
	 */
	private String amount;
	private String oritation;
	private String subject;
	private String extraInfo;
	private String uid;
	/**
	 * The test flag is text rather than a boolean, so this class does not limit which values it
	 * may hold.
	 */
	private String isTest;
	private String gameMoney;
	/**
	 * A plain int that stays 0 when setMultiple is never called.
	 */
	private int multiple;

	public int getAppId()
	{
		return appId;
	}

	public void setAppId(int appId)
	{
		this.appId = appId;
	}

	public String getAppKey()
	{
		return appKey;
	}

	public void setAppKey(String appKey)
	{
		this.appKey = appKey;
	}

	public String getAgent()
	{
		return agent;
	}

	public void setAgent(String agent)
	{
		this.agent = agent;
	}

	public String getServerId()
	{
		return serverId;
	}

	public void setServerId(String serverId)
	{
		this.serverId = serverId;
	}

	public String getBillNo()
	{
		return billNo;
	}

	public void setBillNo(String billNo)
	{
		this.billNo = billNo;
	}

	public String getAmount()
	{
		return amount;
	}

	public void setAmount(String amount)
	{
		this.amount = amount;
	}

	public String getOritation()
	{
		return oritation;
	}

	public void setOritation(String oritation)
	{
		this.oritation = oritation;
	}

	public String getSubject()
	{
		return subject;
	}

	public void setSubject(String subject)
	{
		this.subject = subject;
	}

	public String getExtraInfo()
	{
		return extraInfo;
	}

	public void setExtraInfo(String extraInfo)
	{
		this.extraInfo = extraInfo;
	}

	public String getUid()
	{
		return uid;
	}

	public void setUid(String uid)
	{
		this.uid = uid;
	}

	public String getIsTest()
	{
		return isTest;
	}

	public void setIsTest(String isTest)
	{
		this.isTest = isTest;
	}

	public String getGameMoney()
	{
		return gameMoney;
	}

	public void setGameMoney(String gameMoney)
	{
		this.gameMoney = gameMoney;
	}

	public int getMultiple()
	{
		return multiple;
	}

	public void setMultiple(int multiple)
	{
		this.multiple = multiple;
	}
}
