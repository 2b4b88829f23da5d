/*
 * Confirms exit by closing the dialog first, then finishing the MainActivityReside that owns it.
 */
package com.norrilia.neihan.activity;

import android.view.View;

class ResideExitConfirmListener implements View.OnClickListener {
	final ResideExitDialog dialog;
	ResideExitConfirmListener(ResideExitDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		dialog.activity.finish();
	}

}
