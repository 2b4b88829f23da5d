/*
 * Turns the reply to the login request started by LoginFragment into feedback on screen. A reply
 * with an id is parsed into a User and saved through NetdiskTokenHelper, and the host activity
 * then finishes with result code 1. A reply without an id, or any network or HTTP error, shows a
 * "login failed" confirmation instead.
 */
package com.norrilia.neihan.activity.account;

import com.norrilia.neihan.emoticon.CroutonHelper;
import com.norrilia.neihan.emoticon.NetdiskTokenHelper;
import com.norrilia.neihan.emoticon.net.AsyncCallback;
import com.norrilia.neihan.model.User;

import org.droidparts.net.http.HTTPException;
import org.json.JSONObject;

class LoginCallback extends AsyncCallback {
	final LoginFragment loginFragment;

	LoginCallback(LoginFragment loginFragment) {
		this.loginFragment = loginFragment;
	}

	@Override
	public void onComplate(Object result) {
		// The request was issued with JSONObject.class, so the result arrives as that type.
		handleResult((JSONObject) result);
	}

	@Override
	public void onError(Exception exception) {

		CroutonHelper.showConfirm(loginFragment.activity, "登陆失败");
		super.onError(exception);
	}

	@Override
	public void onHttpError(HTTPException httpException) {

		CroutonHelper.showConfirm(loginFragment.activity, "登陆失败");
		super.onHttpError(httpException);
	}

	public void handleResult(JSONObject jsonObject) {

		// A missing id and a JSON null id are both treated as a failed login.
		if (!jsonObject.isNull("id")) {
			User user = User.parseUser(jsonObject, loginFragment.activity);
			if (user != null) {
				NetdiskTokenHelper.saveUser(loginFragment.activity, user);
				loginFragment.activity.setResult(1);
				loginFragment.activity.finish();
			}
		} else {
			CroutonHelper.showConfirm(loginFragment.activity, "登陆失败");
		}
	}

}
