/*
 * Performs one blocking HTTP request and keeps its outcome. addParams builds a URL-encoded form
 * body that PostWeb sends as a POST, while GetWeb issues a plain GET and ignores the parameters.
 * getState and getResult then read the status code and the body text. The state is -1 and the
 * result empty until a request completes.
 */
package com.pelmebex.sanguo.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * One HTTP request: a GET, or a form POST of the added parameters; then the status code and the
 * body as text.
 */
public class GetHttp
{
	private final String _url;
	private final int _timeoutMs;
	private final StringBuilder _params = new StringBuilder();
	private int _state = -1;
	private String _result = "";

	public GetHttp(String url)
	{
		// Uses 10 seconds for both the connect timeout and the read timeout.
		this(url, 10000);
	}

	public GetHttp(String url, int timeoutMs)
	{
		_url = url;
		_timeoutMs = timeoutMs;
	}

	public void addParams(String name, String value)
	{
		// Pairs are joined by &, so adding a=1 and then b="x y" gives a=1&b=x+y.
		if (_params.length() > 0)
		{
			_params.append('&');
		}
		try
		{
			_params.append(URLEncoder.encode(name, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** Gets the URL; a failure leaves the state at -1. */
	public void GetWeb()
	{
		try
		{
			request(null);
		}
		catch (IOException e)
		{
			// Any I/O failure, even one after the status arrived, resets the state to -1; the
			// result keeps its earlier text.
			_state = -1;
		}
	}

	/** Posts the parameters as a form. */
	public void PostWeb() throws IOException
	{
		// Unlike GetWeb, this lets failures reach the caller.
		request(_params.toString().getBytes(StandardCharsets.UTF_8));
	}

	private void request(byte[] body) throws IOException
	{
		HttpURLConnection c = (HttpURLConnection) new URL(_url).openConnection();
		c.setConnectTimeout(_timeoutMs);
		c.setReadTimeout(_timeoutMs);
		try
		{
			if (body != null)
			{
				c.setRequestMethod("POST");
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				try (OutputStream out = c.getOutputStream())
				{
					out.write(body);
				}
			}
			_state = c.getResponseCode();
			// For status 400 and above it reads the error stream, so the server's error body still
			// ends up in the result; a null stream is read as an empty body.
			try (InputStream in = _state < 400 ? c.getInputStream() : c.getErrorStream())
			{
				ByteArrayOutputStream data = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				while (in != null && (n = in.read(buffer)) > 0)
				{
					data.write(buffer, 0, n);
				}
				_result = new String(data.toByteArray(), StandardCharsets.UTF_8);
			}
		}
		finally
		{
			// Runs even when writing or reading throws.
			c.disconnect();
		}
	}

	public int getState()
	{
		return _state;
	}

	public String getResult()
	{
		return _result;
	}
}
