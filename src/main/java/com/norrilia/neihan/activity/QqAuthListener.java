/*
 * Relays QQ authorization: completion hands off to the login activity's onQqLoginComplete,
 * cancellation is ignored, and errors are only printed to standard output.
 */
package com.norrilia.neihan.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqAuthListener implements IUiListener {
	final LoginActivity activity;
	QqAuthListener(LoginActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onCancel() {
	}
	
	@Override
	public void onComplete(Object jsonObj) {
		activity.onQqLoginComplete();
	}

	@Override
	public void onError(UiError error) {
		System.out.println(error);
	}
}
