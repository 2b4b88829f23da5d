/*
 * Same progress math as the avatar listener, applied to a post picture upload and fed to
 * PublishActivity.uploadTask.
 */
package com.norrilia.neihan.activity;

import com.baidu.pcs.BaiduPCSStatusListener;

class UploadProgressListener extends BaiduPCSStatusListener {
	final PicUploadTask task;

	UploadProgressListener(PicUploadTask task) {
		this.task = task;
	}

	@Override
	public void onProgress(long bytes, long total) {
		// For example, 300 of 1200 bytes gives 25.
		int percent = (int) ((float) bytes / total * 100);
		task.publishActivity.uploadTask.setProgress(percent);
	}

	// 重要! 设定回调onProgress的时间间隔
	@Override
	public long progressInterval() {
		return 1000;
	}

}
