/*
 * Second step of an avatar change: it reads the upload result that AvatarUploadTask places in slot
 * 0 of its NetResponse, and tells the backend about the new picture only when the Baidu PCS status
 * code is 0. After the backend accepts it, the previous picture, if there is one, is deleted from
 * both netdisks, and activity.currentUser is replaced with the user parsed from the response. A
 * bad upload status or a backend errMsg is signalled by throwing, and handleError removes the
 * just-uploaded file.
 */
package com.norrilia.neihan.activity;

import com.baidu.pcs.BaiduPCSActionInfo.PCSFileInfoResponse;
import com.baidu.pcs.BaiduPCSClient;
import com.nornevik.client.Uploader;
import com.nornevik.client.UploadParams;
import com.norrilia.neihan.emoticon.NetdiskTokenHelper;
import com.norrilia.neihan.emoticon.RemoteApi;
import com.norrilia.neihan.emoticon.net.NetRequest;
import com.norrilia.neihan.emoticon.net.NetResponse;
import com.norrilia.neihan.model.User;

import java.io.UnsupportedEncodingException;

import org.droidparts.net.http.HTTPException;
import org.json.JSONException;
import org.json.JSONObject;

class AvatarUpdateTask extends NetRequest{

	final UserCenterActivity activity;
	
	AvatarUpdateTask(UserCenterActivity activity, String targetUrl,
			boolean showDialog) {
		super(targetUrl, showDialog);
		this.activity = activity;
	}

	@Override
	public NetResponse runTask(NetResponse preResult)
			throws UnsupportedEncodingException, HTTPException, JSONException {
		// A null preResult or an empty slot 0 skips everything, and the method simply returns
		// null.
		if (preResult != null 
				&& preResult.getResults()[0] != null) {
			if (((PCSFileInfoResponse) preResult.getResults()[0]).status.errorCode != 0) {
				throw new IllegalStateException("上传图片失败");
			} else {
				updateAvatar();
			}
		}
		return null;
	}

	@Override
	public void handleError(Exception e) {
		e.printStackTrace();
		// 上传失败，删文件
		BaiduPCSClient api = new BaiduPCSClient();
		api.setAccessToken(NetdiskTokenHelper
				.getBaiduToken(activity.hostActivity));
		// This is the same path AvatarUploadTask wrote to: for example, a file a.jpg was uploaded
		// as userhead/a.jpg under the app's neihan folder.
		api.deleteFile("/apps/BabyStory/neihan/userhead/"
				+ activity.avatarFile.getName());
		super.handleError(e);
	}

	@Override
	public void handleHttpError(HTTPException e) {
		handleError(e);
	}
	
	private void updateAvatar() throws UnsupportedEncodingException, HTTPException, JSONException{
		JSONObject json = new JSONObject();
		json.put("userId", activity.currentUser.getId());
		// The picture is stored relative to the neihan folder, matching the upload path, so later
		// deletes can put the netdisk roots in front of it.
		json.put("pic", "userhead/" + activity.avatarFile.getName());
		JSONObject result = RemoteApi.postAs(activity.hostActivity,
				"http://backend.example/getData!userUpdatePicture",
				json.toString(), JSONObject.class);
		if (result.has("errMsg")) {
			throw new IllegalStateException("更新图片失败");
		}
		//删除原有图片
		if (activity.currentUser.getPic() != null) {
			// This must be read before currentUser is replaced below; otherwise the new picture's
			// path would be deleted instead.
			String oldPic = activity.currentUser.getPic().getPath();
			// 百度网盘
			BaiduPCSClient api = new BaiduPCSClient();
			api.setAccessToken(NetdiskTokenHelper
					.getBaiduToken(activity.hostActivity));
			api.deleteFile("/apps/BabyStory/neihan/" + oldPic);
			// 酷盘
			UploadParams uploadParams = UploadParams.getInstance();
			uploadParams.setToken(NetdiskTokenHelper
					.getNorneVikToken(activity.appContext));
			// The NorneVik delete runs asynchronously, and its result is only logged.
			Uploader.getInstance().delete(uploadParams,
					"neihan/" + oldPic,
					new AvatarDeleteCallback(this));
		}
		User user = User.parseUser(result, activity.hostActivity);
		NetdiskTokenHelper.saveUser(activity.hostActivity, user);
		activity.currentUser = user;
	}
}
