// Stand-in for the Sina Weibo SDK, not a rebuild: signs in as the fixed test account of
// stubs/resources/standin/accounts.json.
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.exception.WeiboException;

import java.util.Scanner;

import org.json.JSONObject;

public class WeiboAuth {
	public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
	}

	public static JSONObject account() throws Exception {
		String json = new Scanner(WeiboAuth.class.getResourceAsStream("/standin/accounts.json"), "UTF-8")
				.useDelimiter("\\A").next();
		return new JSONObject(json).getJSONObject("weibo");
	}

	/** Completes on the UI thread with the test account's uid and token. */
	public void anthorize(final WeiboAuthListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject account = account();
					Bundle values = new Bundle();
					values.putString("uid", account.getString("uid"));
					values.putString("access_token", account.getString("access_token"));
					// The lifetime is fixed at one day; the Weibo SDK takes it from the server's
					// reply.
					values.putString("expires_in", "86400");
					listener.onComplete(values);
				} catch (Exception e) {
					listener.onWeiboException(new WeiboException(e.getMessage()));
				}
			}
		});
	}
}
