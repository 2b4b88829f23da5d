/*
 * Lets the user force entry from the splash screen by setting both readiness flags before calling
 * tryEnterMain.
 */
package com.norrilia.neihan.activity;

import android.view.View;

class LogoClickListener implements View.OnClickListener {
	final LogoActivity activity;

	LogoClickListener(LogoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.animationFinished = true;
		activity.dataReady = true;
		activity.tryEnterMain();
	}
}
