/*
 * Sends a like or collect, or its undo, for a post to the server. The button's count is changed
 * before the request goes out, and LikeOrCollectCallback later rolls it back on failure or updates
 * the post's user lists on success.
 */
package com.norrilia.neihan.emoticon;

import android.app.Activity;

import com.norrilia.neihan.emoticon.net.HttpMode;
import com.norrilia.neihan.emoticon.net.HttpRequest;
import com.norrilia.neihan.model.Post;
import com.norrilia.neihan.view.DrawableTextButton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 喜欢，收藏
 */
public class LikeOrCollectAction {

	/**
	 * 点赞、收藏、取消赞、收藏
	 * @param action (like喜欢，col收藏)
	 * @param doOrUndo (点赞、收藏，取消赞、收藏)
	 * @param tie
	 * @param userId
	 * @param button
	 */
	static public void doLikeOrCollect(Activity activity, String action, boolean doOrUndo, Post tie, int userId,
			DrawableTextButton button) {
		/////////////////////根据喜欢或收藏改变文本数字显示值
		if(button.isChecked()){
			// The count follows the button's current checked state, so the button must already be
			// toggled when this runs: checked with text "12" becomes "13". The text must parse as
			// an int.
			button.setText(""+(Integer.parseInt(button.getText())+1));
		}else{
			button.setText(""+(Integer.parseInt(button.getText())-1));
		}

		//用在提示
		String label = null;
		if("col".equals(action)) {//收藏
			label = "收藏";
		} else if("like".equals(action)) {
			label = "赞";
		}
		String url = null;
		///////////////////////////请求链接
		if(doOrUndo) {
			url = "http://api.example/getData!doLikeOrCol";
		} else {
			label = "取消"+label;
			url = "http://api.example/getData!unDoLikeOrCol";
		}
		if(url != null) {
			try {
				final JSONObject json = new JSONObject();
				json.put("action", action);//喜欢或收藏
				json.put("userId", userId);
				json.put("tieId", tie.getId());
				
				// The body carries action, userId and tieId as a JSON string, and the reply is
				// asked for as a JSONObject, which the callback casts to.
				HttpRequest.create(activity,"点赞、收藏，取消赞、收藏",HttpMode.None).request(
						url,
						json.toString(),JSONObject.class,
						new LikeOrCollectCallback(activity, label, button, action,
								doOrUndo, tie));
			} catch (JSONException e) {
				// Only a failure while building the body lands here, and no request is sent.
				CroutonHelper.showConfirm(activity, label+"失败");
				e.printStackTrace();
			}
		}
	
	}

}
