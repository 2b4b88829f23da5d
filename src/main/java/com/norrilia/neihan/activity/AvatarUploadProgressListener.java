/*
 * Reports the Baidu PCS upload progress of the avatar file to the user center's progress bar.
 */
package com.norrilia.neihan.activity;

import com.baidu.pcs.BaiduPCSStatusListener;

class AvatarUploadProgressListener extends BaiduPCSStatusListener {
	final AvatarUploadTask task;

	AvatarUploadProgressListener(AvatarUploadTask task) {
		this.task = task;
	}

	@Override
	public void onProgress(long bytes, long total) {
		// Float division keeps the fraction: 512 of 2048 bytes gives 0.25 * 100 = 25.
		int percent = (int) ((float) bytes / total * 100);
		System.out.println(bytes + " / " + total + " = " + percent);
		task.activity.uploadProgress.setProgress(percent);
	}

	// 重要! 设定回调onProgress的时间间隔
	@Override
	public long progressInterval() {
		return 1000;
	}

}
