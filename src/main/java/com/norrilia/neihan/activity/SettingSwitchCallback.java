/*
 * Finishes a netdisk switch in SetingActivity. A token response containing expires_in counts as
 * success: the access token is saved for accountType, that type becomes the active netdisk and its
 * icon is shown. Every outcome hides the loading bar and shows the icon again.
 */
package com.norrilia.neihan.activity;

import android.view.View;

import org.droidparts.net.http.HTTPException;
import org.json.JSONException;
import org.json.JSONObject;

import com.norrilia.neihan.emoticon.CroutonHelper;
import com.norrilia.neihan.emoticon.NetdiskTokenHelper;
import com.norrilia.neihan.emoticon.net.AsyncCallback;

class SettingSwitchCallback extends AsyncCallback {

	final SetingActivity activity;
	/**
	 * Passed to NetdiskTokenHelper to choose which netdisk the token and the active type belong
	 * to.
	 */
	private final int accountType;
	private final int iconResId;

	SettingSwitchCallback(SetingActivity activity, int accountType,
			int iconResId) {
		this.activity = activity;
		this.accountType = accountType;
		this.iconResId = iconResId;
	}

	public void handleResult(JSONObject result) {
		if (result.has("expires_in")) {
			try {
				// access_token is read first, so a response without it throws before anything is
				// saved.
				String token = result.getString("access_token");
				NetdiskTokenHelper.saveTokenByType(activity.appContext,
						accountType, token);
				NetdiskTokenHelper.setNetdiskType(activity.appContext,
						accountType);
				activity.netdiskIcon.setImageResource(iconResId);
				activity.loadingBar.setVisibility(View.GONE);
				activity.netdiskIcon.setVisibility(View.VISIBLE);
			} catch (JSONException e) {
				e.printStackTrace();
				CroutonHelper.showConfirm(activity.hostActivity,
						"切换失败，请重试");
				activity.loadingBar.setVisibility(View.GONE);
				activity.netdiskIcon.setVisibility(View.VISIBLE);
			}
		} else {
			CroutonHelper.showConfirm(activity.hostActivity,
					"切换失败，请重试");
			activity.loadingBar.setVisibility(View.GONE);
			activity.netdiskIcon.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onComplate(Object result) {
		handleResult((JSONObject) result);
	}

	@Override
	public void onError(Exception e) {
		CroutonHelper.showConfirm(activity.hostActivity, "切换失败，请重试");
		activity.loadingBar.setVisibility(View.GONE);
		activity.netdiskIcon.setVisibility(View.VISIBLE);
		super.onError(e);
	}

	@Override
	public void onHttpError(HTTPException e) {
		// Both base handlers run, since onError already calls super.onError.
		onError(e);
		super.onHttpError(e);
	}
}
