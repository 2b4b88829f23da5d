// Stand-in for the Tencent QQ sign-in SDK, not a rebuild: signs in as the fixed test account of
// stubs/resources/standin/accounts.json.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
