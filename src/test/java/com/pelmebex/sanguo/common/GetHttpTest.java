package com.pelmebex.sanguo.common;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;

public class GetHttpTest
{
	@Test
	public void postsTheFormAndReadsStateAndBody() throws Exception
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String body = exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] reply = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, reply.length);
			try (OutputStream out = exchange.getResponseBody())
			{
				out.write(reply);
			}
		});
		server.start();
		try
		{
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			GetHttp post = new GetHttp(base + "/question/post/1", 5000);
			post.addParams("question", "卡住了 & 掉线");
			post.addParams("vip", "3");
			post.PostWeb();
			assertEquals(200, post.getState());
			assertEquals("POST question=%E5%8D%A1%E4%BD%8F%E4%BA%86+%26+%E6%8E%89%E7%BA%BF&vip=3", post.getResult());

			GetHttp get = new GetHttp(base + "/missing");
			get.GetWeb();
			assertEquals(404, get.getState());
			assertEquals("GET ", get.getResult());
		}
		finally
		{
			server.stop(0);
		}
	}
}
