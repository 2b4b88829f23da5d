/*
 * Downloads the exit dialog's ad when its image is tapped; it is attached only when the dialog
 * holds an ad, so adInfo is non-null here.
 */
package com.norrilia.neihan.activity;

import android.view.View;

import cn.waps.AppConnect;

class ExitAdClickListener implements View.OnClickListener {
	final ExitAdDialog dialog;

	ExitAdClickListener(ExitAdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		AppConnect.getInstance(dialog.activity.context)
		.downloadAd(dialog.activity.context, dialog.adInfo.getAdId());
	}
}
