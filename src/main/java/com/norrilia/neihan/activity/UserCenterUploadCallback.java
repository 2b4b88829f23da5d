/*
 * Receives the NorneVik avatar upload result for UserCenterActivity; success hands over to
 * onAvatarUploaded, and failure shows a retry message.
 */
package com.norrilia.neihan.activity;

import android.app.ProgressDialog;

import com.nornevik.client.ApiException;
import com.nornevik.client.Callback;
import com.norrilia.neihan.emoticon.CroutonHelper;

/**
 * NorneVik upload result for the avatar. Both outcomes close the progress dialog.
 */
class UserCenterUploadCallback implements Callback {
	final UserCenterActivity activity;
	private final ProgressDialog progressDialog;
	UserCenterUploadCallback(UserCenterActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.progressDialog = dialog;
	}
	@Override
	public void onError(ApiException e, int operation) {
		// Neither the error nor the operation code is shown to the user; only a generic retry
		// message is.
		progressDialog.dismiss();
		CroutonHelper.showConfirm(activity.hostActivity, "处理错误，请重试");
	}

	@Override
	public void onProgress(long progress) {
	}

	@Override
	public void onSuccess(String result, int operation) {
		progressDialog.dismiss();
		// The progress dialog is dismissed first, so onAvatarUploaded starts with it already
		// closed.
		activity.onAvatarUploaded();
	}	

}
