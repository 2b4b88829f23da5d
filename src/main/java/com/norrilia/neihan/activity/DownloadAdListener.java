/*
 * Same ad download as DownloadAdDismissListener, but the exit dialog stays open after the click.
 */
package com.norrilia.neihan.activity;

import android.view.View;

import cn.waps.AppConnect;

class DownloadAdListener implements View.OnClickListener{

	final ResideExitDialog dialog;
	
	DownloadAdListener(ResideExitDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		AppConnect.getInstance(dialog.activity.appContext).downloadAd(dialog.activity.appContext, dialog.adInfo.getAdId());
	}
}
