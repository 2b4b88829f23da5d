/*
 * First step of an avatar change: uploads activity.avatarFile to the userhead folder on Baidu PCS
 * and reports progress through AvatarUploadProgressListener.
 */
package com.norrilia.neihan.activity;

import com.baidu.pcs.BaiduPCSActionInfo.PCSFileInfoResponse;
import com.baidu.pcs.BaiduPCSClient;
import com.norrilia.neihan.emoticon.NetdiskTokenHelper;
import com.norrilia.neihan.emoticon.net.NetRequest;
import com.norrilia.neihan.emoticon.net.NetResponse;

import org.droidparts.net.http.HTTPException;

class AvatarUploadTask extends NetRequest{

	final UserCenterActivity activity;
	
	AvatarUploadTask(UserCenterActivity activity, String targetUrl,
			boolean showDialog) {
		super(targetUrl, showDialog);
		this.activity = activity;
	}

	@Override
	public NetResponse runTask(NetResponse preResult) {
		BaiduPCSClient api = new BaiduPCSClient();
		api.setAccessToken(NetdiskTokenHelper.getBaiduToken(activity.hostActivity));
		// The upload outcome is not checked here; the response, including its status error code,
		// is wrapped as slot 0 of the NetResponse, in the shape AvatarUpdateTask reads.
		PCSFileInfoResponse response = api.uploadFile(activity.avatarFile.toString(),
				"/apps/BabyStory/neihan/userhead/"
						+ activity.avatarFile.getName(),
				new AvatarUploadProgressListener(this));
		return new NetResponse(new Object[]{response});
	}

	@Override
	public void handleError(Exception e) {
		// Only prints the trace; unlike AvatarUpdateTask, it deletes nothing.
		e.printStackTrace();
		super.handleError(e);
	}

	@Override
	public void handleHttpError(HTTPException e) {
		handleError(e);
	}
}
