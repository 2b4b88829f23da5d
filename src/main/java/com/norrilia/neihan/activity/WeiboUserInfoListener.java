package com.norrilia.neihan.activity;

import com.norrilia.neihan.emoticon.CroutonHelper;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the Weibo profile and forwards it to a third-party login under provider "weibo".
 */
class WeiboUserInfoListener implements RequestListener {
	final LoginActivity activity;

	WeiboUserInfoListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(String response) {
		try {
			JSONObject user = new JSONObject(response);
			activity.thirdPartyLogin(user.getString("id"), "weibo", user.getString("screen_name"),
					user.getString("avatar_large"));
		} catch (JSONException e) {
			onWeiboException(new WeiboException(e.getMessage()));
		}
	}

	@Override
	public void onWeiboException(WeiboException e) {
		CroutonHelper.showConfirm(activity.currentActivity, "登陆失败，请重试");
	}
}
