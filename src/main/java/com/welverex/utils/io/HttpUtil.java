/*
 * Builds and runs one GET request. Headers and query parameters collect on the instance, and get
 * then joins them to the URL, sends them and returns the body. Neither collection is ever cleared,
 * so calling get again repeats the same request.
 */
package com.welverex.utils.io;

import com.welverex.common.exception.api.APINetworkConnectException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * HTTP GET请求工具
 */
public class HttpUtil {

	private String url;
	/**
	 * LinkedHashMap keeps the headers in the order they were set; setting a name twice keeps its
	 * first position with the newer value.
	 */
	private Map<String, String> headers = new LinkedHashMap<String, String>();
	private StringBuilder paras = new StringBuilder();

	public HttpUtil(String url) {
		this.url = url;
	}

	public void setHeader(String name, Object value) {
		// Values are turned into text with String.valueOf, so a null value becomes "null".
		headers.put(name, String.valueOf(value));
	}

	public void setPara(String name, String value) {
		try {
			// Name and value are form-encoded as UTF-8 and joined with '&' after the first pair,
			// and a null value is sent empty; for example, name q with value "a b" adds q=a+b.
			paras.append(paras.length() == 0 ? "" : "&").append(URLEncoder.encode(name, "UTF-8"))
					.append('=').append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns the body as UTF-8; a failed request or a status other than 200 throws
	 * APINetworkConnectException.
	 */
	public String get() {
		HttpURLConnection conn = null;
		try {
			// Parameters go after '?', or after '&' when the URL already has a query; with no
			// parameters the URL is used as given.
			String target = paras.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + paras;
			conn = (HttpURLConnection) new URL(target).openConnection();
			// Timeouts are in milliseconds: 10 s to connect and 20 s between reads.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			for (Map.Entry<String, String> header : headers.entrySet()) {
				conn.setRequestProperty(header.getKey(), header.getValue());
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new APINetworkConnectException();
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Copies the body in 4 KB chunks until read reports the end.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (APINetworkConnectException e) {
			throw e;
		} catch (Exception e) {
			throw new APINetworkConnectException(e);
		} finally {
			// disconnect runs on every path, success or failure.
			if (conn != null)
				conn.disconnect();
		}
	}
}
