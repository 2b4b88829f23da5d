/*
 * Runnable that LoadingDialog.dismissDelayed posts; when it runs, it sends message code 0 to the
 * dialog's handler, which then closes the dialog.
 */
package com.norrilia.neihan.view;

class DismissTask implements Runnable {
	final LoadingDialog dialog;

	DismissTask(LoadingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.handler.obtainMessage(0).sendToTarget();
	}

}
