/*
 * Handles the splash screen's token request. A reply containing expires_in has its access_token
 * saved for the current netdisk type, then dataReady is set and entry is tried. Replies without
 * it, and request failures, set loadFailed and enable the tip text with a failure message.
 */
package com.norrilia.neihan.activity;

import com.norrilia.neihan.emoticon.NetdiskTokenHelper;
import com.norrilia.neihan.emoticon.net.AsyncCallback;

import org.droidparts.net.http.HTTPException;
import org.json.JSONException;
import org.json.JSONObject;

class LogoDataCallback extends AsyncCallback {
	final LogoActivity activity;

	LogoDataCallback(LogoActivity activity) {
		this.activity = activity;
	}

	public void handleTokenResponse(JSONObject response) {
		if (response.has("expires_in")) {
			try {
				String token = response.getString("access_token");
				NetdiskTokenHelper.saveTokenByType(activity.currentActivity, NetdiskTokenHelper.getNetdiskType(activity.context), token);
				activity.dataReady = true;
				activity.tryEnterMain();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			activity.loadFailed = true;
			activity.tipText.setText("X﹏X 尼玛君没有找到数据\n\n点我强行进入");
			activity.tipText.setEnabled(true);
		}
	}
	
	@Override
	public void onComplate(Object jsonObj) {
		handleTokenResponse((JSONObject) jsonObj);
	}
	
	@Override
	public void onError(Exception e) {
		activity.loadFailed = true;
		activity.tipText.setText("╮(╯▽╰)╭ 网络不佳，尼玛君没有找到数据\n\n点我强行进入");
		activity.tipText.setEnabled(true);
		super.onError(e);
	}
	
	@Override
	public void onHttpError(HTTPException e) {
		onError(e);
		super.onHttpError(e);
	}
}
