package com.norrilia.neihan.emoticon.net;

import com.norrilia.neihan.emoticon.Logger;

import org.droidparts.net.http.HTTPException;

/**
 * One step of a RequestQueue. A step created with background=true runs off the UI thread while
 * the queue's progress dialog shows; one created with false runs on the UI thread. Its error
 * handlers run on the same thread as the step.
 */
public abstract class NetRequest {
	final String requestId;
	/**
	 * Fixed per step: it decides which thread runs runTask and this step's error handlers.
	 */
	final boolean background;

	public NetRequest(String requestId, boolean background) {
		this.requestId = requestId;
		this.background = background;
	}

	/**
	 * @param preResult what the previous step returned, null for the first step
	 */
	public abstract NetResponse runTask(NetResponse preResult) throws Exception;

	/** An earlier step failed, so this one does not run. */
	public void onFailure() {
		Logger.logError(requestId, "skipped after an earlier failure");
	}

	public void handleError(Exception e) {
		Logger.logException(requestId, "failed", e);
	}

	/**
	 * Defaults to handleError, so overriding handleError alone also covers HTTP failures.
	 */
	public void handleHttpError(HTTPException e) {
		handleError(e);
	}
}
