/*
 * Starts a download of the ad shown in ResideExitDialog through the AppConnect instance for the
 * app context, then closes the dialog.
 */
package com.norrilia.neihan.activity;

import android.view.View;

import cn.waps.AppConnect;

class DownloadAdDismissListener implements View.OnClickListener{

	final ResideExitDialog dialog;
	
	DownloadAdDismissListener(ResideExitDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		AppConnect.getInstance(dialog.activity.appContext).downloadAd(dialog.activity.appContext, dialog.adInfo.getAdId());
		dialog.dismiss();
	}
}
