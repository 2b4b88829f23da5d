/*
 * Handles the exit dialog's download button: it starts the ad download, then closes the dialog
 * while leaving the main screen open.
 */
package com.norrilia.neihan.activity;

import android.view.View;

import cn.waps.AppConnect;

class ExitDownloadListener implements View.OnClickListener {
	final ExitAdDialog dialog;

	ExitDownloadListener(ExitAdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		AppConnect.getInstance(dialog.activity.context)
		.downloadAd(dialog.activity.context, dialog.adInfo.getAdId());
		dialog.dismiss();
	}
}
