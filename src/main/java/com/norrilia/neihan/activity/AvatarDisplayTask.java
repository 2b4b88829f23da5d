package com.norrilia.neihan.activity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norrilia.neihan.emoticon.CroutonHelper;
import com.norrilia.neihan.emoticon.net.NetRequest;
import com.norrilia.neihan.emoticon.net.NetResponse;

import org.droidparts.net.http.HTTPException;

/**
 * Shows the picture that currentUser holds when this runs. It needs getPic() to be non-null.
 */
class AvatarDisplayTask extends NetRequest{

	final UserCenterActivity activity;
	
	AvatarDisplayTask(UserCenterActivity activity, String targetUrl,
			boolean showDialog) {
		super(targetUrl, showDialog);
		this.activity = activity;
	}

	@Override
	public NetResponse runTask(NetResponse preResult) {
		ImageLoader.getInstance().displayImage(
				activity.currentUser.getPic().getUrl(),
				activity.avatarView);
		return null;
	}

	/**
	 * Both onFailure and handleError report the failure as an upload failure.
	 */
	@Override
	public void onFailure() {
		CroutonHelper.showConfirm(activity.hostActivity, "上传失败");
		super.onFailure();
	}

	@Override
	public void handleError(Exception e) {
		CroutonHelper.showConfirm(activity.hostActivity, "上传失败");
		super.handleError(e);
	}

	@Override
	public void handleHttpError(HTTPException e) {
		handleError(e);
	}
}
