package com.pelmebex.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game's web site (not rebuilt here): HTTP on 127.0.0.1. It serves each
 * channel's service links (GET /static/linkscfg/<channel>.json, a JSON array [url1, url2,
 * wechat]) and takes players' questions (POST /client/question/post/<serverId>, a form), keeping
 * them in memory: a player may post ten a day, a minute apart; the answer is "0" (taken), "3"
 * (ten today) or "4" (too soon).
 */
public class GameWebStub implements AutoCloseable
{
	private static final long DAY_MS = 24 * 3600 * 1000L;
	private static final long INTERVAL_MS = 60 * 1000L;

	private final HttpServer _server;
	private final Map<String, JSONArray> _links;
	private final List<Map<String, String>> _questions = new CopyOnWriteArrayList<Map<String, String>>();
	private final Map<String, List<Long>> _postTimes = new ConcurrentHashMap<String, List<Long>>();

	/** links: each channel code's [url1, url2, wechat]. */
	public GameWebStub(Map<String, JSONArray> links) throws Exception
	{
		_links = links;
		_server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		_server.createContext("/", this::handle);
		_server.start();
	}

	/** The game's web address as the game's setting holds it. */
	public String getCustomUrl()
	{
		return "http://127.0.0.1:" + _server.getAddress().getPort() + "/client/";
	}

	/** The questions taken so far: each its form fields and "server". */
	public List<Map<String, String>> getQuestions()
	{
		return _questions;
	}

	private void handle(HttpExchange ex) throws java.io.IOException
	{
		String path = ex.getRequestURI().getPath();
		String body;
		int status = 200;
		if (path.startsWith("/static/linkscfg/") && path.endsWith(".json"))
		{
			JSONArray links = _links.get(path.substring("/static/linkscfg/".length(), path.length() - 5));
			status = links == null ? 404 : 200;
			body = links == null ? "" : links.toString();
		}
		else if (path.startsWith("/client/question/post/") && "POST".equals(ex.getRequestMethod()))
		{
			Map<String, String> form = parseForm(read(ex.getRequestBody()));
			form.put("server", path.substring("/client/question/post/".length()));
			body = post(form, System.currentTimeMillis());
		}
		else
		{
			status = 404;
			body = "";
		}
		byte[] out = body.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		try (OutputStream os = ex.getResponseBody())
		{
			os.write(out);
		}
	}

	private synchronized String post(Map<String, String> form, long now)
	{
		List<Long> times = _postTimes.computeIfAbsent(String.valueOf(form.get("userid")), k -> new ArrayList<Long>());
		times.removeIf(t -> now - t >= DAY_MS);
		if (times.size() >= 10)
		{
			return "3";
		}
		if (!times.isEmpty() && now - times.get(times.size() - 1) < INTERVAL_MS)
		{
			return "4";
		}
		times.add(now);
		_questions.add(form);
		return "0";
	}

	private static Map<String, String> parseForm(String body) throws java.io.UnsupportedEncodingException
	{
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&"))
		{
			int eq = pair.indexOf('=');
			if (eq > 0)
			{
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static String read(InputStream in) throws java.io.IOException
	{
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0)
		{
			data.write(buffer, 0, n);
		}
		return new String(data.toByteArray(), StandardCharsets.UTF_8);
	}

	@Override
	public void close()
	{
		_server.stop(0);
	}
}
