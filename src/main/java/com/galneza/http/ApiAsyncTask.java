/*
 * Runs one POST per task. doInBackground builds a fresh HttpClient whose https scheme goes through
 * TlsSocketFactory, sends the body as JSON with a "Sign" header, and turns a 200 reply into an
 * object through ApiResponseFactory, keyed by api. onPostExecute then calls onError(ERROR_NETWORK)
 * when failed is set, or else onSuccess with the parsed object, which may be null. The failed flag
 * is written on the worker thread and read in onPostExecute, which AsyncTask runs after
 * doInBackground returns.
 */
package com.galneza.http;

import android.os.AsyncTask;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.DefaultHostnameVerifier;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * One platform request: posts its body off the main thread, has ApiResponseFactory read the reply
 * under the API's name, and tells the listener on the main thread.
 */
public class ApiAsyncTask extends AsyncTask<Void, Void, Object> {

	/**
	 * The only code passed to onError here; it covers a non-200 status and any exception, not just
	 * network faults.
	 */
	public static final int ERROR_NETWORK = 1;

	/**
	 * api only picks the parser in ApiResponseFactory; url is the address actually posted to.
	 */
	private final String api;
	private final String url;
	private final String body;
	private final String sign;
	private final ApiRequestListener listener;
	private boolean failed;

	public ApiAsyncTask(String api, String url, String body, String sign, ApiRequestListener listener) {
		this.api = api;
		this.url = url;
		this.body = body;
		this.sign = sign;
		this.listener = listener;
	}

	@Override
	protected Object doInBackground(Void... params) {
		// A new manager and client for each task; try-with-resources closes the client once the
		// reply is parsed, so the body must be read inside the block.
		BasicHttpClientConnectionManager manager = new BasicHttpClientConnectionManager(
				RegistryBuilder.<ConnectionSocketFactory> create()
						.register("http", PlainConnectionSocketFactory.getSocketFactory())
						.register("https", new TlsSocketFactory()).build());
		try (CloseableHttpClient client = HttpClients.custom().setConnectionManager(manager).build()) {
			HttpPost post = new HttpPost(url);
			post.setHeader("Sign", sign);
			post.setEntity(new StringEntity(body, ContentType.APPLICATION_JSON));
			HttpResponse response = client.execute(post);
			// Any status other than 200 is a failure, and its body is left unread.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				failed = true;
				return null;
			}
			return ApiResponseFactory.handleResponse(api, response);
		} catch (Exception e) {
			// Any exception counts as a failure, an error inside handleResponse included.
			failed = true;
			return null;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		// A null listener means no one hears the result, as when setExtData posts its report.
		if (listener == null) {
			return;
		}
		if (failed) {
			listener.onError(ERROR_NETWORK);
		} else {
			listener.onSuccess(result);
		}
	}

	/**
	 * https: TLS over the plain connection, with the host's name checked. HttpClient's own SSL
	 * factory can't load on Android, whose legacy org.apache.http classes shadow the ones it needs.
	 */
	private static final class TlsSocketFactory extends PlainConnectionSocketFactory implements LayeredConnectionSocketFactory {
		@Override
		public Socket connectSocket(int timeout, Socket socket, HttpHost host, InetSocketAddress remote,
				InetSocketAddress local, HttpContext context) throws IOException {
			// Opens the plain TCP connection through the parent class first, then wraps TLS around
			// that same socket.
			return createLayeredSocket(super.connectSocket(timeout, socket, host, remote, local, context),
					host.getHostName(), remote.getPort(), context);
		}

		@Override
		public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context) throws IOException {
			// autoClose true: closing the TLS socket also closes the plain socket beneath it.
			SSLSocket ssl = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(socket, target, port, true);
			// The handshake runs here so the session holds the server's certificate before the
			// name check.
			ssl.startHandshake();
			// On a name mismatch the socket is closed before the exception is thrown, and
			// doInBackground turns that into failed.
			if (!new DefaultHostnameVerifier().verify(target, ssl.getSession())) {
				ssl.close();
				throw new SSLPeerUnverifiedException("the certificate does not name " + target);
			}
			return ssl;
		}
	}
}
