// Stand-in for the Tencent QQ sign-in SDK, not a rebuild: signs in as the fixed test account of
// stubs/resources/standin/accounts.json.
package com.tencent.tauth;

public class UiError {
	public int errorCode;
	public String errorMessage;

	public UiError(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}
}
