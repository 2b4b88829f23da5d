/*
 * Click handler that just closes ResideExitDialog and does nothing else.
 */
package com.norrilia.neihan.activity;

import android.view.View;

class DismissListener implements View.OnClickListener{

	final ResideExitDialog dialog;
	DismissListener(ResideExitDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
