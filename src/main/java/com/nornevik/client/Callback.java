/*
 * Receives a RequestTask's outcome and download progress on the UI thread; mode echoes the value
 * the task was built with.
 */
package com.nornevik.client;

public interface Callback {
	public void onSuccess(String result, int mode);

	public void onError(ApiException e, int mode);

	public void onProgress(long bytesTransferred);
}
