/*
 * Builds the Apache HttpClient GET and POST requests that RequestTask later executes. GETs get
 * their parameters appended as a URL-encoded query string, POSTs get a form-encoded body, and
 * either gets a bearer Authorization header when an UploadParams is passed.
 */
package com.nornevik.client;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;

public class RequestFactory {

	public static HttpGet newGet(String url, Map params, UploadParams uparams) {
		if (params != null && params.size() > 0) {
			// Each pair becomes "&name=value" in the map's iteration order, and the first "&" is
			// then turned into "?", so {path="/a b"} yields "?path=%2Fa+b". A null key or value is
			// encoded as the text "null".
			String paramStr = "";
			Iterator<Entry> it = params.entrySet().iterator();
			while (it.hasNext()) {
				Entry entry = it.next();
				Object name = entry.getKey();
				Object value = entry.getValue();
				paramStr += "&" + encode(name) + "=" + encode(value);
			}
			if (!paramStr.equals("")) {
				// Encoded names and values never contain a raw "&", so only the leading separator
				// is replaced.
				paramStr = paramStr.replaceFirst("&", "?");
				url += paramStr;
			}
		}

		HttpGet get = new HttpGet(url);
		if (uparams != null)
			get.setHeader("Authorization", "Bearer " + uparams.getToken());

		return get;
	}

	/**
	 * The JVM is required to support UTF-8, so the checked exception is not expected and is
	 * rethrown unchecked.
	 */
	private static String encode(Object part) {
		try {
			return URLEncoder.encode(String.valueOf(part), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static HttpPost newPost(String url, String params, UploadParams uparams)
			throws UnsupportedEncodingException {
		HttpPost post = new HttpPost(url);
		// The header is set even when there is no body; callers may replace the entity afterwards,
		// as Uploader does with the file stream.
		post.setHeader("Content-Type", "application/x-www-form-urlencoded");
		if (params != null && params.length() > 0)
			post.setEntity(new StringEntity(params, "UTF-8"));
		if (uparams != null)
			post.setHeader("Authorization", "Bearer " + uparams.getToken());

		return post;
	}

}
