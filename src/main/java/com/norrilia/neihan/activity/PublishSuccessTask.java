/*
 * Final step of publishing: confirms success to the user, clears the text box and finishes
 * PublishActivity; each failure path shows a publish-failed message instead.
 */
package com.norrilia.neihan.activity;

import org.droidparts.net.http.HTTPException;

import com.norrilia.neihan.emoticon.CroutonHelper;
import com.norrilia.neihan.emoticon.net.NetRequest;
import com.norrilia.neihan.emoticon.net.NetResponse;

class PublishSuccessTask extends NetRequest{

	final PublishActivity publishActivity;
	
	PublishSuccessTask(PublishActivity publishActivity, String targetUrl,
			boolean showDialog) {
		super(targetUrl, showDialog);
		this.publishActivity = publishActivity;
	}

	@Override
	public NetResponse runTask(NetResponse preResult) {
		CroutonHelper.showConfirm(publishActivity.hostActivity, "发布成功");
		publishActivity.contentEdit.setText("");
		publishActivity.finish();
		return null;
	}

	@Override
	public void onFailure() {
		CroutonHelper.showConfirm(publishActivity.hostActivity, "发布失败");
		super.onFailure();
	}

	/**
	 * handleHttpError routes here, so HTTP errors give the same message as other exceptions before
	 * the base handler runs.
	 */
	@Override
	public void handleError(Exception e) {
		CroutonHelper.showConfirm(publishActivity.hostActivity, "发布失败");
		super.handleError(e);
	}

	@Override
	public void handleHttpError(HTTPException e) {
		handleError(e);
	}
}
