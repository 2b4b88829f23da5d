/*
 * Main-thread handler that closes the loading dialog when it receives message code 0, which
 * DismissTask sends after a delay.
 */
package com.norrilia.neihan.view;

import android.os.Handler;
import android.os.Message;

class DismissHandler extends Handler {
	final LoadingDialog dialog;

	DismissHandler(LoadingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Closes the static instance, the dialog most recently built by LoadingDialog.show,
			// not the dialog passed to the constructor.
			LoadingDialog.instance.dismiss();
			break;
		default:
			break;
		}
	}
}
