/*
 * Background loop for RefreshTextView that sends a redraw message every 200 ms while the view's
 * running flag is true.
 */
package com.norrilia.neihan.view;

import android.os.HandlerThread;

class RefreshThread extends HandlerThread {

	final RefreshTextView view;

	RefreshThread(RefreshTextView view, String name) {
		super(name);
		this.view = view;
	}

	@Override
	public void run() {
		while (view.running) {
			try {
				Thread.sleep(200);
				view.handler.obtainMessage(0).sendToTarget();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
