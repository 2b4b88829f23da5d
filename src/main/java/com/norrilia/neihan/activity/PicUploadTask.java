package com.norrilia.neihan.activity;

import com.baidu.pcs.BaiduPCSActionInfo.PCSFileInfoResponse;
import com.baidu.pcs.BaiduPCSClient;
import com.norrilia.neihan.emoticon.NetdiskTokenHelper;
import com.norrilia.neihan.emoticon.net.NetRequest;
import com.norrilia.neihan.emoticon.net.NetResponse;

import org.droidparts.net.http.HTTPException;

/**
 * Uploads PublishActivity.imageFile to Baidu PCS for a new post and hands the raw response on as
 * slot 0, where PublishTask checks its status code.
 */
class PicUploadTask extends NetRequest{

	final PublishActivity publishActivity;
	
	PicUploadTask(PublishActivity publishActivity, String targetUrl,
			boolean showDialog) {
		super(targetUrl, showDialog);
		this.publishActivity = publishActivity;
	}

	@Override
	public NetResponse runTask(NetResponse preResult) {
		BaiduPCSClient api = new BaiduPCSClient();
		api.setAccessToken(NetdiskTokenHelper
				.getBaiduToken(publishActivity.hostActivity));
		// The file name is appended straight after downloadpic1 with no separator, so x.jpg is
		// stored as downloadpic1x.jpg; PublishTask builds the same name for the post and for
		// cleanup.
		PCSFileInfoResponse response = api.uploadFile(
				publishActivity.imageFile.toString(),
				"/apps/BabyStory/neihan/downloadpic1"
						+ publishActivity.imageFile.getName(),
				new UploadProgressListener(this));
		return new NetResponse(new Object[]{response});
	}

	@Override
	public void handleError(Exception e) {
		e.printStackTrace();
		super.handleError(e);
	}

	@Override
	public void handleHttpError(HTTPException e) {
		handleError(e);
	}
}
