package com.galneza.common;

/**
 * Hears the result of an SDK call: the login result or the closed payment screen.
 */
public class ApiListenerInfo
{
	public void onSuccess(Object obj)
	{
	}
}
