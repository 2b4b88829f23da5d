/*
 * Confirms exit by closing the dialog first, then finishing the main activity that owns it.
 */
package com.norrilia.neihan.activity;

import android.view.View;

class ExitConfirmListener implements View.OnClickListener {
	final ExitAdDialog dialog;
	ExitConfirmListener(ExitAdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		dialog.activity.finish();
	}

}
