// Stand-in for the xUtils 2 library (com.lidroid.xutils), written for this project: only what the app calls.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Performs a request over HttpURLConnection on a background thread and reports the body (UTF-8
 * text) or the failure to the callback on the main looper.
 */
public class HttpUtils {

	private static final int TIMEOUT_MS = 15000;

	public HttpUtils() {
	}

	/**
	 * Each call goes to the network once, unlike xUtils, which retries failed requests and by
	 * default caches GET responses for a short time.
	 */
	public <T> void send(final HttpRequest.HttpMethod method, final String url,
			final RequestCallBack<T> callBack) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				execute(method, url, callBack);
			}
		}, "HttpUtils");
		thread.setDaemon(true);
		thread.start();
	}

	@SuppressWarnings("unchecked")
	private <T> void execute(HttpRequest.HttpMethod method, String url,
			final RequestCallBack<T> callBack) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(new URI(url).toASCIIString()).openConnection();
			conn.setRequestMethod(method.name());
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			int code = conn.getResponseCode();
			if (code < 200 || code > 299) {
				// The message carries the status code as well; xUtils passes the reason phrase
				// alone.
				String msg = code + " " + conn.getResponseMessage();
				deliverFailure(callBack, new HttpException(msg), msg);
				return;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				in.close();
			}
			final ResponseInfo<T> info = new ResponseInfo<T>(
					(T) new String(out.toByteArray(), StandardCharsets.UTF_8));
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callBack.onSuccess(info);
				}
			});
		} catch (IOException | URISyntaxException | RuntimeException e) {
			String msg = e.getMessage() != null ? e.getMessage() : e.toString();
			deliverFailure(callBack, new HttpException(msg, e), msg);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static <T> void deliverFailure(final RequestCallBack<T> callBack,
			final HttpException error, final String msg) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(error, msg);
			}
		});
	}
}
