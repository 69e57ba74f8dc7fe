package com.galneza.config;

import com.galneza.http.ApiAsyncTask;
import com.galneza.http.ApiRequestListener;
import com.galneza.utils.SecurityUtils;

import org.json.JSONObject;

import java.util.Map;

/**
 * Sends the platform requests. The code names the platform by its base https://api.sdk.example;
 * the system property "sjyx.sdk.base" points that base elsewhere (e.g. http://127.0.0.1:port).
 */
public class WebApi {
	public static final String BASE = "https://api.sdk.example";
	public static final String BASE_SETTING = "sjyx.sdk.base";

	/**
	 * Posts the payload as JSON, signed with the MD5 of the body and the appKey, and returns the
	 * running task. Replies are read under the API's http name, as ApiResponseFactory knows them.
	 */
	public static ApiAsyncTask startThreadRequest(String url, ApiRequestListener listener,
			Map<String, Object> payload, String appKey) {
		String body = new JSONObject(payload).toString();
		ApiAsyncTask task = new ApiAsyncTask(url.replaceFirst("^https://", "http://"), address(url), body,
				SecurityUtils.getMD5Str(body + appKey), listener);
		task.execute();
		return task;
	}

	/** The address of a platform URL (a request's or an image's) under the configured base. */
	public static String address(String url) {
		return System.getProperty(BASE_SETTING, BASE) + url.substring(url.indexOf('/', "https://".length()));
	}
}
