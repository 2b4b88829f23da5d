// Replacement for the Baidu PCS client: stores, serves and deletes files through the PCS part of
// the local replacement server (stubs/java/localserver), written from this app's callers.
package com.baidu.pcs;

/** Told of upload progress at most once per progressInterval() milliseconds. */
public abstract class BaiduPCSStatusListener {
	public abstract void onProgress(long bytes, long total);

	public long progressInterval() {
		return 1000;
	}
}
