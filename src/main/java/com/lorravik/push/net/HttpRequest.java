/*
 * Sends a form-encoded POST on the calling thread and reports the outcome through one HttpCallback
 * call. execute builds the body from the RequestParam list, writes it, checks the status, reads
 * the reply through read, and always disconnects. A non-2xx status reaches requestError with that
 * status. An exception raised before any response arrives reaches it with -1, and a failure while
 * reading the body reaches it with the status already received.
 */
package com.lorravik.push.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * 同步的HTTP POST请求，参数以表单形式提交
 *
 */
public class HttpRequest {
	final String url;
	final List<RequestParam> params;
	final HttpCallback callback;

	public HttpRequest(String url, List<RequestParam> params, HttpCallback callback) {
		this.url = url;
		this.params = params;
		this.callback = callback;
	}

	/**
	 * 在当前线程发送请求，返回前已调用回调
	 */
	public void execute() {
		// Stays -1 unless getResponseCode returns, which matches HttpCallback's contract.
		int code = -1;
		String content;
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			for (RequestParam p : params) {
				// Separators go only between pairs, giving for example a=1&b=2; an empty list
				// sends an empty body.
				if (body.length() > 0) {
					body.append('&');
				}
				// A null value (an unreadable device id, for example) is sent empty.
				body.append(URLEncoder.encode(p.name, "UTF-8")).append('=')
						.append(URLEncoder.encode(p.value == null ? "" : p.value, "UTF-8"));
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			code = conn.getResponseCode();
			// 3xx, 4xx and 5xx replies all go to requestError, and their body is never read.
			if (code < 200 || code >= 300) {
				callback.requestError(code, new IOException("HTTP " + code + " from " + url));
				return;
			}
			content = read(conn.getInputStream());
		} catch (Exception e) {
			callback.requestError(code, e);
			return;
		} finally {
			// The finally block also runs for the early returns, so the connection is released on
			// every path.
			if (conn != null) {
				conn.disconnect();
			}
		}
		// Called outside the try, so an error inside the callback is not reported as a failed request.
		callback.requestSuccess(content);
	}

	private static String read(InputStream in) throws IOException {
		// Reads the whole stream into memory in 4 KB chunks and decodes it as UTF-8, closing the
		// stream even when a read fails.
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		try {
			while ((n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
		} finally {
			in.close();
		}
		return buf.toString("UTF-8");
	}

}
