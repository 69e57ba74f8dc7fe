/*
 * Checks the SDK's init against the platform server that GameHost exposes as sdkPlatform. It
 * covers what the start-up init stores in AppConfig.initMap, that init also works when the
 * platform base is an HTTPS address, and what Sjyx.initInterface reports to its listener. The host
 * gets an empty game script because no game messages are involved. Each test calls host.start
 * itself, after any platform or base setting it needs.
 */
package com.pelmebex.sanguo;

import com.galneza.common.Sjyx;
import com.galneza.config.AppConfig;
import com.galneza.config.WebApi;
import com.galneza.sdk.InitData;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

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
		// Set before start so the first init reply already carries this flag with 0; the test
		// expects it to surface as "false" under moreGame.
		host.sdkPlatform.setInit("MoregameFloat", "0");
		host.start();
		assertTrue(host.runUntil(() -> AppConfig.initMap.containsKey("moreGame"), 5000));
		// The first request the platform receives must be init, before any other call.
		assertEquals("V7/Basic/Init", host.sdkPlatform.getReceived().get(0));
		assertTrue(AppConfig.initMap.get("userName").startsWith("sj"));
		assertEquals(8, AppConfig.initMap.get("password").length());
		assertEquals("800000001", AppConfig.initMap.get("qq"));
		assertEquals("02000000001", AppConfig.initMap.get("phone"));
		assertEquals("true", AppConfig.initMap.get("client"));
		assertEquals("true", AppConfig.initMap.get("gift"));
		assertEquals("false", AppConfig.initMap.get("moreGame"));
	}

	/** The platform's base as the code names it is https: init goes through TLS to localhost. */
	@Test
	public void initReachesAPlatformServedOverHttps() throws Exception
	{
		// One keystore serves as both the key material and the trust material, so the client
		// trusts exactly the certificate this server presents. Making the context the JVM default
		// lets connections that use the default pick it up.
		char[] password = "platform".toCharArray();
		KeyStore keys = KeyStore.getInstance("JKS");
		keys.load(getClass().getResourceAsStream("/localhost.jks"), password);
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, password);
		TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trustManagers.init(keys);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
		SSLContext.setDefault(tls);
		// Port 0 lets the system choose a free port, read back through getAddress; backlog 0 means
		// the system default.
		HttpsServer front = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		front.setHttpsConfigurator(new HttpsConfigurator(tls));
		// Each request is relayed with its path and query to the platform's own base, copying the
		// Sign header and the body. Because setDoOutput plus writing the body turns
		// HttpURLConnection into a POST, the relay then returns the platform's status and bytes
		// unchanged.
		front.createContext("/", exchange -> {
			HttpURLConnection platform = (HttpURLConnection) new URL(host.sdkPlatform.getBaseUrl() + exchange.getRequestURI()).openConnection();
			platform.setDoOutput(true);
			platform.setRequestProperty("Sign", exchange.getRequestHeaders().getFirst("Sign"));
			platform.getOutputStream().write(readAll(exchange.getRequestBody()));
			byte[] reply = readAll(platform.getInputStream());
			exchange.sendResponseHeaders(platform.getResponseCode(), reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		front.start();
		try
		{
			// The base property must be set before host.start so that the init call resolves its
			// URL through the HTTPS front.
			System.setProperty(WebApi.BASE_SETTING, "https://localhost:" + front.getAddress().getPort());
			host.start();
			assertTrue(host.runUntil(() -> host.sdkPlatform.getReceived().contains("V7/Basic/Init"), 5000));
			assertTrue(host.runUntil(() -> AppConfig.initMap.containsKey("userName"), 5000));
		}
		finally
		{
			// stop(0) closes the front at once, whether or not the assertions passed.
			front.stop(0);
		}
	}

	/**
	 * Copies the stream in 4096-byte chunks until read returns -1 at the end. The input is not
	 * closed here.
	 */
	private static byte[] readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;)
		{
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	@Test
	public void theListenerHearsSuccessOrFailure() throws Exception
	{
		host.start();
		// The test waits for the start-up init to store uid before its own calls, so that reply
		// cannot be counted among the listener's.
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
		// With the last argument false, a successful init stores an empty userName rather than an
		// account.
		Sjyx.initInterface(host.game(), 0, GameHost.APP_KEY, "a", false, listener);
		// Each call waits for heard to grow by exactly one, so heard.get(n) is the reply to the
		// nth call. Order: success, then the signature failure for a wrong key, then a network
		// failure.
		assertTrue(host.runUntil(() -> heard.size() == 1, 5000));
		assertEquals("ok 初始化成功", heard.get(0));
		assertEquals("no account without auto-register", "", AppConfig.initMap.get("userName"));

		Sjyx.initInterface(host.game(), 0, "another key", "a", false, listener);
		assertTrue(host.runUntil(() -> heard.size() == 2, 5000));
		assertEquals("fail 签名错误", heard.get(1));

		// With the platform closed, the third call can only fail at the connection, so it gets the
		// longer 10000 limit.
		host.sdkPlatform.close();
		Sjyx.initInterface(host.game(), 0, GameHost.APP_KEY, "a", false, listener);
		assertTrue(host.runUntil(() -> heard.size() == 3, 10000));
		assertEquals("fail 网络连接失败，请检查您的网络连接", heard.get(2));
	}
}
