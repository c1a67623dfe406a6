/*
 * Prepares each request on the caller's thread by merging the session token with the caller's
 * params and composing the URL, then runs the network exchange on a shared thread pool. Form
 * requests and multipart uploads both end in send, the single exchange path. deliver posts every
 * outcome, including early argument failures, back to the main looper, so callbacks always run on
 * the UI thread and never inside the request or uploadFiles call itself.
 */
package com.valneria.aichegoTechnician.business.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.gogotown.app.sdk.business.html.IDataCallBack;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The app's HTTP client. Requests run on a background executor; the result reaches
 * cb.handleHttpResult on the main thread: (1, id, parsed result) for HTTP 200 with a JSON body
 * (api_status is left to the caller), otherwise (code, id, message) with the codes
 * UiHelper.handleErrorCode reads: 0 HTTP status other than 200/401/403, 2 HTTP 401 (token invalid),
 * 3 HTTP 403 (account banned), 48 body not parsable, 49 empty url, 50 host unreachable,
 * -1 timeout, -2 other transport error. The session token (AppConstants.sessionToken) goes
 * with every request as param "token".
 */
public class HttpRequester {

	/**
	 * A cached pool creates threads as needed and reuses idle ones, so concurrent requests run
	 * side by side instead of queuing.
	 */
	private static final Executor executor = Executors.newCachedThreadPool();
	/**
	 * One Gson instance is shared by all worker threads; Gson instances are thread-safe.
	 */
	private static final Gson gson = new Gson();

	/**
	 * GET puts the params in the query string; POST sends them form-urlencoded. params may be null.
	 */
	public static <T extends HttpResultDomain> void request(final Class<T> cls, ActionDomain action,
			Map<String, String> params, final IDataCallBack cb, final int requestId) {
		// A null action or empty href returns code 49 without touching the network; it still goes
		// through deliver, so the callback runs later on the main thread.
		if (action == null || TextUtils.isEmpty(action.href)) {
			deliver(cb, 49, requestId, null);
			return;
		}
		// The token goes in first and the caller's params after it, so a caller entry named
		// "token" replaces the session token.
		Map<String, String> all = getRequestParams();
		if (params != null) {
			all.putAll(params);
		}
		// Any method other than "POST" (case-insensitive), including null, is sent as a GET.
		final boolean post = "POST".equalsIgnoreCase(action.method);
		final String query = encode(all);
		final String url = post || query.length() == 0 ? action.href
				: action.href + (action.href.contains("?") ? "&" : "?") + query;
		// The URL and body are fixed here on the caller's thread, so a token change after this
		// call does not affect the queued request.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				send(cls, url, "application/x-www-form-urlencoded; charset=UTF-8",
						post ? query.getBytes(StandardCharsets.UTF_8) : null, cb, requestId);
			}
		});
	}

	/**
	 * Multipart POST: the common params as text parts, each file as a part named "file".
	 */
	public static <T extends HttpResultDomain> void uploadFiles(final Class<T> cls, final String href,
			final List<String> paths, final IDataCallBack cb, final int requestId) {
		if (TextUtils.isEmpty(href)) {
			deliver(cb, 49, requestId, null);
			return;
		}
		// The token is read now, on the caller's thread, before the upload is queued.
		final Map<String, String> params = getRequestParams();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				upload(cls, href, params, paths, cb, requestId);
			}
		});
	}

	private static <T extends HttpResultDomain> void upload(Class<T> cls, String href, Map<String, String> params,
			List<String> paths, IDataCallBack cb, int requestId) {
		// The boundary is "----aichego" followed by the current time in milliseconds, and it is
		// used both in the part separators and in the Content-Type header.
		String boundary = "----aichego" + System.currentTimeMillis();
		// The whole body, file bytes included, is built in memory first, which gives send the
		// exact length it needs for fixed-length streaming.
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try {
			for (Map.Entry<String, String> e : params.entrySet()) {
				body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
						+ "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
			}
			for (String path : paths) {
				File file = new File(path);
				// The type is guessed from the file name only; for example "a.png" gives
				// image/png, and an unknown extension falls back to application/octet-stream.
				String type = URLConnection.guessContentTypeFromName(file.getName());
				body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
						+ file.getName() + "\"\r\nContent-Type: "
						+ (type == null ? "application/octet-stream" : type) + "\r\n\r\n")
						.getBytes(StandardCharsets.UTF_8));
				InputStream in = new FileInputStream(file);
				copy(in, body);
				in.close();
				// CRLF closes the file part before the next boundary line.
				body.write("\r\n".getBytes(StandardCharsets.UTF_8));
			}
			// The closing boundary carries a trailing "--", which marks the end of the multipart
			// body.
			body.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			// A read failure, such as a missing file, reports -2 and sends nothing.
			deliver(cb, -2, requestId, e.getMessage());
			return;
		}
		// Runs on the same worker thread as the body building.
		send(cls, href, "multipart/form-data; boundary=" + boundary, body.toByteArray(), cb, requestId);
	}

	/**
	 * The params every request carries: "token" when a token is held. A fresh map each call.
	 */
	public static Map<String, String> getRequestParams() {
		// A new map on every call lets callers add entries without affecting other requests.
		Map<String, String> params = new HashMap<String, String>();
		if (!TextUtils.isEmpty(AppConstants.sessionToken)) {
			params.put("token", AppConstants.sessionToken);
		}
		return params;
	}

	/** body null means GET. */
	private static <T extends HttpResultDomain> void send(Class<T> cls, String url, String contentType,
			byte[] body, IDataCallBack cb, int requestId) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// A connect timeout of 15 s and a read timeout of 30 s both surface as
			// SocketTimeoutException, which is reported as -1.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			// A null body leaves HttpURLConnection on its default GET method.
			if (body != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", contentType);
				// Fixed-length mode sends Content-Length equal to the body size and streams the
				// bytes without the connection buffering them.
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			// Performs the exchange and blocks until the status line arrives.
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				// Example: 401 gives 2, 403 gives 3, and any other non-200 status such as 404 or
				// 500 gives 0, always with a null message.
				deliver(cb, status == 401 ? 2 : status == 403 ? 3 : 0, requestId, null);
				return;
			}
			// The body is read in full, then decoded as UTF-8.
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			InputStream in = conn.getInputStream();
			copy(in, text);
			in.close();
			T result = null;
			try {
				result = gson.fromJson(text.toString("UTF-8"), cls);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
			// A body that Gson rejects, or that parses to null, reports 48.
			if (result == null) {
				deliver(cb, 48, requestId, null);
			} else {
				deliver(cb, 1, requestId, result);
			}
		} catch (UnknownHostException e) {
			deliver(cb, 50, requestId, e.getMessage());
		} catch (ConnectException e) {
			deliver(cb, 50, requestId, e.getMessage());
		} catch (NoRouteToHostException e) {
			deliver(cb, 50, requestId, e.getMessage());
		} catch (SocketTimeoutException e) {
			deliver(cb, -1, requestId, e.getMessage());
		} catch (IOException e) {
			deliver(cb, -2, requestId, e.getMessage());
		} finally {
			// Runs on every path, success or failure, and releases the connection.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Keys and values are URL-encoded in UTF-8 and joined with '&' in HashMap order. For example,
	 * {"token": "a b"} gives "token=a+b", and a null value becomes "token=".
	 */
	private static String encode(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
		} catch (IOException e) {
			throw new IllegalStateException(e); // UTF-8 is always supported
		}
		return sb.toString();
	}

	/**
	 * Copies until read returns -1. It closes neither stream, so the callers do that.
	 */
	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
	}

	/**
	 * Posts through a Handler bound to the main looper, so cb.handleHttpResult runs on the UI
	 * thread in posting order.
	 */
	private static void deliver(final IDataCallBack cb, final int code, final int requestId, final Object obj) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				cb.handleHttpResult(code, requestId, obj);
			}
		});
	}
}
