/*
 * Holds the appid, appkey, agent and oritation values the game passes in for login; setters store
 * them unchecked, and appid stays 0 until it is set.
 */
package com.galneza.user;

/**
 * What the game hands to the SDK login.
 */
public class LoginInfo
{
	private int appid;
	private String appkey;
	private String agent;
	private String oritation;

	public int getAppid()
	{
		return appid;
	}

	public void setAppid(int appid)
	{
		this.appid = appid;
	}

	public String getAppkey()
	{
		return appkey;
	}

	public void setAppkey(String appkey)
	{
		this.appkey = appkey;
	}

	public String getAgent()
	{
		return agent;
	}

	public void setAgent(String agent)
	{
		this.agent = agent;
	}

	public String getOritation()
	{
		return oritation;
	}

	public void setOritation(String oritation)
	{
		this.oritation = oritation;
	}
}
