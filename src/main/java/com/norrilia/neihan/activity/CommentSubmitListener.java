/*
 * Handles the server reply to posting a comment. The input and send button are re-enabled on every
 * outcome. A reply without an errMsg key counts as success: it clears the input, hides the reply
 * view and may reload the comments.
 */
package com.norrilia.neihan.activity;

import android.view.View;

import com.norrilia.neihan.emoticon.CroutonHelper;
import com.norrilia.neihan.emoticon.net.AsyncCallback;
import com.norrilia.neihan.emoticon.net.HttpMode;

import org.droidparts.net.http.HTTPException;
import org.json.JSONObject;

class CommentSubmitListener extends AsyncCallback {
	final CommentActivity activity;

	CommentSubmitListener(CommentActivity activity) {
		this.activity = activity;
	}
	
	public void handleSubmitResult(JSONObject result) {
		activity.commentInput.setEnabled(true);
		activity.sendButton.setEnabled(true);
		if (!result.has("errMsg")) {
			CroutonHelper.showConfirm(activity.currentActivity, "评论成功");
			activity.commentInput.setText("");
			activity.replyView.setVisibility(View.GONE);
			// The reload happens only while the list holds at most three comments; with four or
			// more, the list is left unchanged.
			if (activity.comments.size() <= 3) {
				activity.loadComments(HttpMode.None, "");
			}
		} else {
			CroutonHelper.showConfirm(activity.currentActivity, "评论失败");
		}
	}

	@Override
	public void onComplate(Object jsonObj) {
		handleSubmitResult((JSONObject) jsonObj);
	}

	@Override
	public void onError(Exception e) {
		activity.commentInput.setEnabled(true);
		activity.sendButton.setEnabled(true);
		CroutonHelper.showConfirm(activity.currentActivity, "评论失败");
		super.onError(e);
	}

	@Override
	public void onHttpError(HTTPException e) {
		// Runs the shared failure steps first, then the base HTTP error handling.
		onError(e);
		super.onHttpError(e);
	}
}
