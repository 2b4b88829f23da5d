/*
 * Receives the result of the asynchronous NorneVik delete that AvatarUpdateTask issues for the
 * replaced avatar; nothing waits on it.
 */
package com.norrilia.neihan.activity;

import com.nornevik.client.ApiException;
import com.nornevik.client.Callback;
import com.norrilia.neihan.emoticon.Logger;

/**
 * Outcome of the old avatar's NorneVik delete. Both results are only logged.
 */
class AvatarDeleteCallback implements Callback{

	final AvatarUpdateTask task;
	
	AvatarDeleteCallback(AvatarUpdateTask task) {
		this.task = task;
	}
	
	@Override
	public void onProgress(long progress) {
	}

	@Override
	public void onError(ApiException e, int operation) {
		Logger.logError("酷盘删除", "onError==" + e.getMessage());
	}

	@Override
	public void onSuccess(String result, int operation) {
		// Success is written through logError as well, under the same tag as a failure.
		Logger.logError("酷盘删除", "onComplete==" + result);
	}

}
