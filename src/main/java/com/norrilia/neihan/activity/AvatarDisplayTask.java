package com.norrilia.neihan.activity;

import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norrilia.neihan.emoticon.CroutonHelper;
import com.norrilia.neihan.emoticon.net.NetRequest;
import com.norrilia.neihan.emoticon.net.NetResponse;

import org.droidparts.net.http.HTTPException;

/**
 * Shows the picture that currentUser holds when this runs. It needs getPic() to be non-null. The
 * upload bar is hidden once the queue has run, whether it succeeded or not.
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
		activity.uploadProgress.setVisibility(View.GONE);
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
		activity.uploadProgress.setVisibility(View.GONE);
		CroutonHelper.showConfirm(activity.hostActivity, "上传失败");
		super.onFailure();
	}

	@Override
	public void handleError(Exception e) {
		activity.uploadProgress.setVisibility(View.GONE);
		CroutonHelper.showConfirm(activity.hostActivity, "上传失败");
		super.handleError(e);
	}

	@Override
	public void handleHttpError(HTTPException e) {
		handleError(e);
	}
}
