package com.galneza.http;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;

public class HttpUtils_2 {

	/**
	 * The body of a reply; an empty stream when it has none.
	 */
	public static InputStream getInputStreamResponse(HttpResponse response) {
		try {
			if (response.getEntity() != null) {
				return response.getEntity().getContent();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new ByteArrayInputStream(new byte[0]);
	}
}
