/*
 * Handler that redraws its RefreshTextView on every message it gets; RefreshThread sends one every
 * 200 ms.
 */
package com.norrilia.neihan.view;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {

	final RefreshTextView view;

	RefreshHandler(RefreshTextView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		// postInvalidate is safe on any thread, and here it runs on the looper of the thread that
		// built the view.
		view.postInvalidate();
	}

}
