/*
 * Handles the server's login reply. A non-null id means success: the parsed user is stored, result
 * code 1 is set and the login screen closes. A null or missing id shows a failure notice, and
 * request failures show an authorization notice.
 */
package com.norrilia.neihan.activity;

import com.norrilia.neihan.model.User;
import com.norrilia.neihan.emoticon.CroutonHelper;
import com.norrilia.neihan.emoticon.NetdiskTokenHelper;
import com.norrilia.neihan.emoticon.net.AsyncCallback;

import org.droidparts.net.http.HTTPException;
import org.json.JSONObject;

class LoginCallback extends AsyncCallback {
	final LoginActivity activity;

	LoginCallback(LoginActivity activity) {
		this.activity = activity;
	}

	public void handleLoginResult(JSONObject result) {
		// isNull is true both for a missing key and for a JSON null value.
		if (!result.isNull("id")) {
			User user = User.parseUser(result, activity.currentActivity);
			// If parsing yields no user, nothing is saved or shown and the screen stays open.
			if (user != null) {
				NetdiskTokenHelper.saveUser(activity.context, user);
				activity.setResult(1);
				activity.finish();
			}
		} else {
			CroutonHelper.showConfirm(activity.currentActivity, "登陆失败");
		}
	}

	@Override
	public void onComplate(Object jsonObj) {
		handleLoginResult((JSONObject) jsonObj);
	}

	@Override
	public void onError(Exception e) {
		CroutonHelper.showConfirm(activity.currentActivity, "授权失败，请重试");
		super.onError(e);
	}

	@Override
	public void onHttpError(HTTPException e) {
		CroutonHelper.showConfirm(activity.currentActivity, "授权失败，请重试");
		super.onHttpError(e);
	}
}
