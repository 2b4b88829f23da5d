// Stand-in for the Sina Weibo SDK, not a rebuild: signs in as the fixed test account of
// stubs/resources/standin/accounts.json.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
	public WeiboException(String message) {
		super(message);
	}
}
