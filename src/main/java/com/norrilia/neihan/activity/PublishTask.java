/*
 * Sends a new post to the backend once its picture, if there is one, is on the netdisk. With an
 * image file present, the post is made only when the previous step's Baidu PCS response in slot 0
 * reports status code 0; without one, the text is posted directly. A backend errMsg becomes an
 * exception, and handleError then removes the uploaded picture from both netdisks.
 */
package com.norrilia.neihan.activity;

import com.baidu.pcs.BaiduPCSActionInfo.PCSFileInfoResponse;
import com.baidu.pcs.BaiduPCSClient;
import com.nornevik.client.Uploader;
import com.nornevik.client.UploadParams;
import com.norrilia.neihan.application.App;
import com.norrilia.neihan.emoticon.Logger;
import com.norrilia.neihan.emoticon.NetdiskTokenHelper;
import com.norrilia.neihan.emoticon.RemoteApi;
import com.norrilia.neihan.emoticon.net.NetRequest;
import com.norrilia.neihan.emoticon.net.NetResponse;

import java.io.UnsupportedEncodingException;

import org.droidparts.net.http.HTTPException;
import org.json.JSONException;
import org.json.JSONObject;

class PublishTask extends NetRequest{

	final PublishActivity publishActivity;
	
	PublishTask(PublishActivity publishActivity, String targetUrl,
			boolean showDialog) {
		super(targetUrl, showDialog);
		this.publishActivity = publishActivity;
	}

	@Override
	public NetResponse runTask(NetResponse preResult)
			throws UnsupportedEncodingException, HTTPException, JSONException {
		if (publishActivity.imageFile.exists()) {
			// A missing response or a non-zero status skips the post silently and returns null
			// without throwing.
			if (preResult != null 
					&& preResult.getResults()[0] != null
					&& ((PCSFileInfoResponse) preResult.getResults()[0]).status.errorCode == 0) {
				publishPost();
			}
		}else {
			publishPost();
		}
		return null;
	}

	@Override
	public void handleError(Exception e) {
		e.printStackTrace();
		// Deletion depends on the file still existing locally, and it uses the same downloadpic1
		// name that PicUploadTask uploaded.
		if (publishActivity.imageFile.exists()) {
			Logger.logError(PublishActivity.TAG, "发布帖子失败，删除已上传文件");
			// 百度网盘
			BaiduPCSClient api = new BaiduPCSClient();
			api.setAccessToken(NetdiskTokenHelper
					.getBaiduToken(publishActivity.hostActivity));
			api.deleteFile("/apps/BabyStory/neihan/downloadpic1"
					+ publishActivity.imageFile.getName());
			// 酷盘
			UploadParams params = UploadParams.getInstance();
			params.setToken(NetdiskTokenHelper.getNorneVikToken(publishActivity.appContext));
			Uploader.getInstance().delete(params, "neihan/downloadpic1"
					+ publishActivity.imageFile.getName(), new DeleteFileCallback(this));
		}
		super.handleError(e);
	}

	@Override
	public void handleHttpError(HTTPException e) {
		handleError(e);
	}
	
	private void publishPost() throws UnsupportedEncodingException, HTTPException, JSONException{
		JSONObject json = new JSONObject();
		// The author id comes from the app-wide App.instance.user, not from PublishActivity.
		json.put("userId", App.instance.user.getId());
		json.put("content", publishActivity.content);
		if (publishActivity.imageFile.exists()) {
			// Sent only with an image, as the path relative to the neihan folder, for example
			// downloadpic1x.jpg.
			json.put("pic", "downloadpic1"
					+ publishActivity.imageFile.getName());
		}
		
		JSONObject result = RemoteApi.postAs(publishActivity.hostActivity,
				"http://backend.example/getData!publishTiezi",
				json.toString(), JSONObject.class);
		if (result.has("errMsg")) {
			throw new IllegalStateException("发布失败");
		}
	}
}
