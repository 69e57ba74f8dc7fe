package com.galneza.sdk;

/**
 * The SDK's start-up: its listener hears whether the init request succeeded.
 */
public class InitData
{
	public interface InitListener
	{
		void fail(String msg);

		void Success(String msg);
	}
}
