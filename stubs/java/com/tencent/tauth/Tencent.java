// Stand-in for the Tencent QQ sign-in SDK, not a rebuild: signs in as the fixed test account of
// stubs/resources/standin/accounts.json.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Scanner;

import org.json.JSONObject;

public class Tencent {
	private String openId;

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	static JSONObject account() throws Exception {
		String json = new Scanner(Tencent.class.getResourceAsStream("/standin/accounts.json"), "UTF-8")
				.useDelimiter("\\A").next();
		return new JSONObject(json).getJSONObject("qq");
	}

	/** Completes with the test account's openid on the UI thread. */
	public void login(Activity activity, String scope, final IUiListener listener) {
		answer(listener, false);
	}

	public String getOpenId() {
		return openId;
	}

	/** Answers with the test account's profile (nickname, figureurl_qq_2). */
	public void getUserInfo(IUiListener listener) {
		answer(listener, true);
	}

	private void answer(final IUiListener listener, final boolean profile) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject account = account();
					if (profile) {
						listener.onComplete(account);
					} else {
						openId = account.getString("openid");
						listener.onComplete(new JSONObject().put("openid", openId));
					}
				} catch (Exception e) {
					listener.onError(new UiError(-1, e.getMessage()));
				}
			}
		});
	}
}
