// Replacement for the Umeng update SDK, written from this app's callers: the newest version found.
package com.umeng.update;

public class UpdateResponse {
	public final String versionName;
	public final String updateLog;

	public UpdateResponse(String versionName, String updateLog) {
		this.versionName = versionName;
		this.updateLog = updateLog;
	}
}
