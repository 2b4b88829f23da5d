// Stand-in for the Sina Weibo SDK, not a rebuild: signs in as the fixed test account of
// stubs/resources/standin/accounts.json.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {
	private String uid;
	private String token;
	private long expiresTime;

	public static Oauth2AccessToken parseAccessToken(Bundle values) {
		Oauth2AccessToken accessToken = new Oauth2AccessToken();
		accessToken.uid = values.getString("uid");
		accessToken.token = values.getString("access_token");
		String expiresIn = values.getString("expires_in");
		accessToken.expiresTime = TextUtils.isEmpty(expiresIn) ? 0
				: System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
		return accessToken;
	}

	public boolean isSessionValid() {
		return !TextUtils.isEmpty(token) && expiresTime > System.currentTimeMillis();
	}

	public String getUid() {
		return uid;
	}
}
