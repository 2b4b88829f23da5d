// Stand-in for the Sina Weibo SDK, not a rebuild: signs in as the fixed test account of
// stubs/resources/standin/accounts.json.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
	void onComplete(Bundle values);

	void onCancel();

	void onWeiboException(WeiboException e);
}
