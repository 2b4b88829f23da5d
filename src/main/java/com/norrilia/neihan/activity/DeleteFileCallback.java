package com.norrilia.neihan.activity;

import com.nornevik.client.ApiException;
import com.nornevik.client.Callback;
import com.norrilia.neihan.emoticon.Logger;

/**
 * Outcome of the NorneVik cleanup delete. Both results are only logged, and nothing is retried.
 */
class DeleteFileCallback implements Callback {

	final PublishTask task;
	DeleteFileCallback(PublishTask task) {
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
		Logger.logError("酷盘删除", "onComplete==" + result);
	}

}
