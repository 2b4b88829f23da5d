/*
 * Handles the backend's answer to EditUserInfoDialog's profile update. A success updates the user
 * center's model, its views and the saved user, then closes the dialog. Any failure shows a retry
 * message and keeps the dialog open.
 */
package com.norrilia.neihan.activity;

import org.droidparts.net.http.HTTPException;
import org.json.JSONObject;

import com.norrilia.neihan.emoticon.CroutonHelper;
import com.norrilia.neihan.emoticon.NetdiskTokenHelper;
import com.norrilia.neihan.emoticon.net.AsyncCallback;

class EditUserInfoCallback extends AsyncCallback{

	final EditUserInfoDialog dialog;
	
	EditUserInfoCallback(EditUserInfoDialog dialog) {
		this.dialog = dialog;
	}
	
	public void handleResult(JSONObject result) {
		if (result.has("errMsg")) {
			CroutonHelper.showConfirm(dialog.activity.hostActivity, "提交失败，请重试");
		} else {
			// The new values come from the edit fields, not from the response, which is only
			// checked for errMsg.
			dialog.activity.currentUser.setNickName(dialog.nicknameEdit.getText().toString());
			dialog.activity.currentUser.setIntroduction(dialog.introEdit.getText().toString());
			dialog.activity.nameText.setText(dialog.activity.currentUser.getNickName());
			dialog.activity.introText.setText(dialog.activity.currentUser.getIntroduction());
			dialog.activity.toolbar.setTitle(dialog.activity.currentUser.getNickName());
			NetdiskTokenHelper.saveUser(dialog.activity.hostActivity,
					dialog.activity.currentUser);
			dialog.dismiss();
		}
	}

	@Override
	public void onComplate(Object result) {
		handleResult((JSONObject) result);
	}

	@Override
	public void onError(Exception e) {
		CroutonHelper.showConfirm(dialog.activity.hostActivity, "提交失败，请重试");
		super.onError(e);
	}

	@Override
	public void onHttpError(HTTPException e) {
		// Both base handlers run, since onError calls super.onError first.
		onError(e);
		super.onHttpError(e);
	}
}
