package com.pelmebex.sanguo;

import com.galneza.common.Sjyx;
import com.galneza.config.AppConfig;
import com.galneza.sdk.InitData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SdkInitTest
{
	private GameHost host;

	@Before
	public void setUp() throws Exception
	{
		host = new GameHost("{}");
	}

	@After
	public void tearDown() throws Exception
	{
		host.close();
	}

	@Test
	public void initAtStartFillsTheAccountContactsAndMenuFlags() throws Exception
	{
		host.sdkPlatform.setInit("MoregameFloat", "0");
		host.start();
		assertTrue(host.runUntil(() -> AppConfig.initMap.containsKey("moreGame"), 5000));
		assertEquals("V7/Basic/Init", host.sdkPlatform.getReceived().get(0));
		assertTrue(AppConfig.initMap.get("userName").startsWith("sj"));
		assertEquals(8, AppConfig.initMap.get("password").length());
		assertEquals("800000001", AppConfig.initMap.get("qq"));
		assertEquals("02000000001", AppConfig.initMap.get("phone"));
		assertEquals("true", AppConfig.initMap.get("client"));
		assertEquals("true", AppConfig.initMap.get("gift"));
		assertEquals("false", AppConfig.initMap.get("moreGame"));
	}

	@Test
	public void theListenerHearsSuccessOrFailure() throws Exception
	{
		host.start();
		assertTrue(host.runUntil(() -> AppConfig.initMap.containsKey("uid"), 5000));
		final List<String> heard = new ArrayList<>();
		InitData.InitListener listener = new InitData.InitListener()
		{
			@Override
			public void fail(String msg)
			{
				heard.add("fail " + msg);
			}

			@Override
			public void Success(String msg)
			{
				heard.add("ok " + msg);
			}
		};
		Sjyx.initInterface(host.game(), 0, GameHost.APP_KEY, "a", false, listener);
		assertTrue(host.runUntil(() -> heard.size() == 1, 5000));
		assertEquals("ok 初始化成功", heard.get(0));
		assertEquals("no account without auto-register", "", AppConfig.initMap.get("userName"));

		Sjyx.initInterface(host.game(), 0, "another key", "a", false, listener);
		assertTrue(host.runUntil(() -> heard.size() == 2, 5000));
		assertEquals("fail 签名错误", heard.get(1));

		host.sdkPlatform.close();
		Sjyx.initInterface(host.game(), 0, GameHost.APP_KEY, "a", false, listener);
		assertTrue(host.runUntil(() -> heard.size() == 3, 10000));
		assertEquals("fail 网络连接失败，请检查您的网络连接", heard.get(2));
	}
}
