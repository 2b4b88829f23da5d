/*
 * Handles the server reply to the registration request sent by RegisterFragment. A reply with an
 * id is parsed into a User and saved through NetdiskTokenHelper, and the host activity then
 * finishes with result code 1, the same outcome as a login. A reply without an id shows the
 * server's errMsg. Network and HTTP errors show a generic "registration failed" message.
 */
package com.norrilia.neihan.activity.account;

import com.norrilia.neihan.emoticon.CroutonHelper;
import com.norrilia.neihan.emoticon.NetdiskTokenHelper;
import com.norrilia.neihan.emoticon.net.AsyncCallback;
import com.norrilia.neihan.model.User;

import org.droidparts.net.http.HTTPException;
import org.json.JSONException;
import org.json.JSONObject;

class RegisterCallback extends AsyncCallback {
	final RegisterFragment registerFragment;

	RegisterCallback(RegisterFragment registerFragment) {
		this.registerFragment = registerFragment;
	}

	@Override
	public void onComplate(Object result) {
		handleResult((JSONObject) result);
	}

	@Override
	public void onError(Exception exception) {

		CroutonHelper.showConfirm(registerFragment.activity, "注册失败");
		super.onError(exception);
	}

	@Override
	public void onHttpError(HTTPException httpException) {

		CroutonHelper.showConfirm(registerFragment.activity, "注册失败");
		super.onHttpError(httpException);
	}

	public void handleResult(JSONObject jsonObject) {

		if (!jsonObject.isNull("id")) {
			User user = User.parseUser(jsonObject, registerFragment.activity);
			if (user != null) {
				NetdiskTokenHelper.saveUser(registerFragment.activity, user);
				registerFragment.activity.setResult(1);
				registerFragment.activity.finish();
			}
		} else {
			// The generic text stays as the fallback when the reply has no errMsg string, because
			// getString then throws and the assignment is skipped.
			String errmsg = "注册失败";
			try {
				errmsg = jsonObject.getString("errMsg");
			} catch (JSONException e) {
				e.printStackTrace();

			}
			CroutonHelper.showConfirm(registerFragment.activity, errmsg);

		}
	}

}
