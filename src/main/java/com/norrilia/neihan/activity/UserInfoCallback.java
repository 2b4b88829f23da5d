/*
 * Fills the user center with statistics and profile fields fetched from the backend; the loading
 * bar is hidden and the loading flag cleared on both the success and the error path.
 */
package com.norrilia.neihan.activity;

import android.view.View;

import org.droidparts.net.http.HTTPException;
import org.json.JSONObject;

import com.norrilia.neihan.emoticon.net.AsyncCallback;
import com.norrilia.neihan.model.User;

class UserInfoCallback extends AsyncCallback{

	final UserCenterActivity activity;
	
	UserInfoCallback(UserCenterActivity activity) {
		this.activity = activity;
	}
	
	public void showUserInfo(JSONObject object){
		activity.loadingBar.setVisibility(View.GONE);
		activity.loading = false;
		try {
			// All five counts are read before any is shown, so a missing key throws before any
			// counter changes, and the catch below skips the rest.
			String inpassCount = object.getString("inpass_count");
			String passCount = object.getString("pass_count");
			String unpassCount = object.getString("unpass_count");
			String likeCount = object.getString("like_count");
			String colCount = object.getString("col_count");
			activity.inpassItem.setRightText(inpassCount);
			activity.passItem.setRightText(passCount);
			activity.unpassItem.setRightText(unpassCount);
			activity.likeItem.setRightText(likeCount);
			activity.colItem.setRightText(colCount);
			// Only the introduction, picture and nickname are merged into currentUser; its other
			// fields, such as the id, stay as they were.
			User user = User.parseUser(object, activity.hostActivity);
			activity.currentUser.setIntroduction(user.getIntroduction());
			activity.currentUser.setPic(user.getPic());
			activity.currentUser.setNickName(user.getNickName());
			activity.refreshViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onComplate(Object result) {
		showUserInfo((JSONObject) result);
	}

	@Override
	public void onError(Exception e) {
		activity.loadingBar.setVisibility(View.GONE);
		activity.loading = false;
		super.onError(e);
	}

	@Override
	public void onHttpError(HTTPException e) {
		onError(e);
		super.onHttpError(e);
	}
}
