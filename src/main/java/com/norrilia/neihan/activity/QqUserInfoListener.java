/*
 * Receives QQ profile data after authorization and starts a third-party login with the avatar URL,
 * the nickname and the open id from LoginActivity's static tencent instance. Cancellation and
 * errors only show notices, and errors also show a toast with the message and code.
 */
package com.norrilia.neihan.activity;

import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.norrilia.neihan.emoticon.CroutonHelper;

import org.json.JSONException;
import org.json.JSONObject;

class QqUserInfoListener implements IUiListener {
	final LoginActivity activity;
	QqUserInfoListener(LoginActivity activity){
		this.activity=activity;
	}

	@Override
	public void onCancel() {
		CroutonHelper.showConfirm(activity.currentActivity, "取消授权");
	}
	
	@Override
	public void onComplete(Object jsonObj) {
		JSONObject resultObj = (JSONObject) jsonObj;
		// If either field is missing, getString throws; no login happens and the user is told.
		try {
			String avatar = resultObj.getString("figureurl_qq_2");
			String nickName = resultObj.getString("nickname");
			// The uid comes from the SDK session, not from the profile reply.
			String uid = LoginActivity.tencent.getOpenId();
			activity.thirdPartyLogin(uid, "qq", nickName, avatar);
		} catch (JSONException e) {
			e.printStackTrace();
			CroutonHelper.showConfirm(activity.currentActivity, "登陆失败，请重试");
		}
	
	}

	@Override
	public void onError(UiError error) {
		Toast.makeText(activity.currentActivity,
				error.errorMessage + " " + error.errorCode,
				Toast.LENGTH_LONG).show();
		CroutonHelper.showConfirm(activity.currentActivity, "登陆失败，请重试");
	}
	
}
