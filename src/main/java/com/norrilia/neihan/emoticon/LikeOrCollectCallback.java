/*
 * Handles the server reply to a like or collect request. A reply holding errMsg, or any request
 * error, shows a failure prompt and reverses the button's toggle and count. A successful reply
 * adds the current user to, or removes it from, the post's like or collect users, chosen by action
 * and doOrUndo.
 */
package com.norrilia.neihan.emoticon;

import android.app.Activity;

import com.norrilia.neihan.application.App;
import com.norrilia.neihan.emoticon.net.AsyncCallback;
import com.norrilia.neihan.model.Post;
import com.norrilia.neihan.view.DrawableTextButton;

import org.droidparts.net.http.HTTPException;
import org.json.JSONObject;

class LikeOrCollectCallback extends AsyncCallback {
	
	/**
	 * All state comes from the request that created this callback; action and doOrUndo must match
	 * what was sent.
	 */
	private final Activity activity;
	private final String label;
	private final DrawableTextButton  button;
	private final String action ;
	private final boolean doOrUndo ;
	private final Post tie;
	
	LikeOrCollectCallback(Activity activity, String label, DrawableTextButton button,
			String action, boolean doOrUndo, Post tie) {
		super();
		this.activity = activity;
		this.label = label;
		this.button = button;
		this.action = action;
		this.doOrUndo = doOrUndo;
		this.tie = tie;
	}

	public void handleResult(JSONObject res) {
		// A reply that arrives but holds errMsg is treated the same as a failed request.
		if(res.has("errMsg")){
			CroutonHelper.showConfirm(activity, label+"失败");
			// Flipping first and then stepping by the new state undoes the earlier change: checked
			// "13" becomes unchecked "12".
			button.setChecked(!button.isChecked());
			if(button.isChecked()){
				button.setText(""+(Integer.parseInt(button.getText())+1));
			}else{
				button.setText(""+(Integer.parseInt(button.getText())-1));
			}
		}else {
			if("col".equals(action)) {//收藏
				if(doOrUndo) {//点收藏
					tie.getColUsers().add(App.instance.user);
				} else {//取消收藏
					tie.getColUsers().remove(App.instance.user);
				}
			} else if("like".equals(action)) {//喜欢
				if(doOrUndo) {
					tie.getLikeUsers().add(App.instance.user);
				} else {
					tie.getLikeUsers().remove(App.instance.user);
				}
			}
		}
	}

	@Override
	public void onComplate(Object result) {
		// The cast holds because the request asked for a JSONObject reply.
		this.handleResult((JSONObject) result);
	}

	@Override
	public void onError(Exception e) {
		CroutonHelper.showConfirm(activity, label+"失败");
		button.setChecked(!button.isChecked());
		if(button.isChecked()){
			button.setText(""+(Integer.parseInt(button.getText())+1));
		}else{
			button.setText(""+(Integer.parseInt(button.getText())-1));
		}
		super.onError(e);
	}

	@Override
	public void onHttpError(HTTPException e) {
		// This runs the rollback and the base onError, then the base onHttpError as well.
		onError(e);
		super.onHttpError(e);
	}

}
