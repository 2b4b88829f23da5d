// Stand-in for the Sina Weibo SDK, not a rebuild: signs in as the fixed test account of
// stubs/resources/standin/accounts.json.
package com.sina.weibo.sdk.openapi;

import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONObject;

public class UsersAPI {
	private final Oauth2AccessToken accessToken;

	public UsersAPI(Oauth2AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	/** Answers with the profile (id, screen_name, avatar_large) when uid is the signed-in one. */
	public void show(final long uid, final RequestListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					// Reads the local account file; the Weibo SDK asks the server instead.
					JSONObject account = WeiboAuth.account();
					if (!String.valueOf(uid).equals(accessToken.getUid())) {
						throw new IllegalArgumentException("uid does not match the token");
					}
					listener.onComplete(new JSONObject().put("id", uid)
							.put("screen_name", account.getString("screen_name"))
							.put("avatar_large", account.getString("avatar_large")).toString());
				} catch (Exception e) {
					listener.onWeiboException(new WeiboException(e.getMessage()));
				}
			}
		});
	}
}
