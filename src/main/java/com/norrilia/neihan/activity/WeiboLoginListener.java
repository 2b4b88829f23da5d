/*
 * Handles Weibo authorization. A token parsed from the returned bundle is stored on the login
 * activity together with a new UsersAPI. When the session is valid, the user's numeric uid is used
 * to request profile data through the activity's userInfoListener. An invalid session shows a
 * toast, including the returned code when present, plus a failure notice.
 */
package com.norrilia.neihan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.norrilia.neihan.emoticon.CroutonHelper;

class WeiboLoginListener implements WeiboAuthListener {
	final LoginActivity activity;
	WeiboLoginListener(LoginActivity activity){
		this.activity = activity;
	}

	public void onCancel() {
		CroutonHelper.showConfirm(activity.currentActivity, "取消授权");
	}

	@Override
	public void onComplete(Bundle values) {
		CroutonHelper.showConfirm(activity.currentActivity, "请稍后");
		activity.accessToken = Oauth2AccessToken.parseAccessToken(values);
		// The API object is built before the validity check, so it exists on the activity even
		// when the session is invalid.
		activity.usersApi = new UsersAPI(activity.accessToken);
		if (activity.accessToken.isSessionValid()) {
			if (activity.accessToken != null && activity.accessToken.isSessionValid()) {
				// parseLong throws NumberFormatException if the uid is not a decimal number.
				long uid = Long.parseLong(activity.accessToken.getUid());
				activity.usersApi.show(uid, activity.userInfoListener);
			}
		} else {
			String code = values.getString("code");
			String message = "授权失败";
			if (!TextUtils.isEmpty(code)) {
				message = message + "\nObtained the code: " + code;
			}
			Toast.makeText(activity.currentActivity, message, Toast.LENGTH_LONG).show();
			CroutonHelper.showConfirm(activity.currentActivity, "登陆失败，请重试");
		}
	}

	@Override
	public void onWeiboException(WeiboException e) {
		Toast.makeText(activity.currentActivity,
				"Auth exception : " + e.getMessage(),
				Toast.LENGTH_LONG).show();
		CroutonHelper.showConfirm(activity.currentActivity, "登陆失败，请重试");
	}
}
