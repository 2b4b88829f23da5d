package com.norrilia.neihan.emoticon.net;

import com.norrilia.neihan.emoticon.Logger;

import org.droidparts.net.http.HTTPException;

/**
 * Receives the outcome of an HttpRequest on the UI thread: the parsed result, an HTTP status
 * error, or any other failure.
 */
public abstract class AsyncCallback<T> {

	public abstract void onComplate(T result);

	/**
	 * Gets every failure except HTTPException. The default only logs, so override it to tell the
	 * user.
	 */
	public void onError(Exception e) {
		Logger.logException("AsyncCallback", "request failed", e);
	}

	public void onHttpError(HTTPException e) {
		Logger.logException("AsyncCallback", "http error", e);
	}
}
