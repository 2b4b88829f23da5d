/*
 * Closes the exit dialog without leaving the main screen when cancel is tapped.
 */
package com.norrilia.neihan.activity;

import android.view.View;

class ExitCancelListener implements View.OnClickListener {
	final ExitAdDialog dialog;

	ExitCancelListener(ExitAdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
