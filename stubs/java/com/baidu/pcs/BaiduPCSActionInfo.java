// Replacement for the Baidu PCS client: stores, serves and deletes files through the PCS part of
// the local replacement server (stubs/java/localserver), written from this app's callers.
package com.baidu.pcs;

public class BaiduPCSActionInfo {
	/** errorCode 0 is success. */
	public static class PCSSimplefiedResponse {
		public int errorCode;
	}

	public static class PCSFileInfoResponse {
		public PCSSimplefiedResponse status = new PCSSimplefiedResponse();
	}
}
