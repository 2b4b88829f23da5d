/*
 * Click handler for the edit dialog's negative button; it only dismisses the dialog, so no update
 * request is sent.
 */
package com.norrilia.neihan.activity;

import android.view.View;

class CancelClickListener implements View.OnClickListener{

	final EditUserInfoDialog dialog;
	
	CancelClickListener(EditUserInfoDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
