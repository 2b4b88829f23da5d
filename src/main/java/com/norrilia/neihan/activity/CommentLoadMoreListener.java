/*
 * Appends the next page of comments to the comment activity's shared list when a load-more request
 * returns. Every outcome re-enables the load-more button and hides the progress indicator. An
 * empty page or a failure steps the activity's page counter back by one.
 */
package com.norrilia.neihan.activity;

import android.view.View;

import com.norrilia.neihan.model.Post;
import com.norrilia.neihan.emoticon.CroutonHelper;
import com.norrilia.neihan.emoticon.net.AsyncCallback;

import org.droidparts.net.http.HTTPException;
import org.json.JSONArray;

class CommentLoadMoreListener extends AsyncCallback {
	final CommentActivity activity;

	CommentLoadMoreListener(CommentActivity activity) {
		this.activity = activity;
	}

	public void appendComments(JSONArray jsonArray) {
		activity.loadMoreButton.setEnabled(true);
		if (jsonArray.length() > 0) {
			// The offset is the list size before appending, so new comments are numbered from
			// there; with 20 already shown, the new batch starts at 20.
			activity.commentOffset = activity.comments.size();
			activity.comments.addAll(Post.parseComments(jsonArray, activity.commentOffset,
					activity.currentActivity));
			activity.adapter.notifyDataSetChanged();
			activity.loadingProgress.setVisibility(View.INVISIBLE);
		} else {
			activity.page--;
			activity.loadingProgress.setVisibility(View.INVISIBLE);
			CroutonHelper.showConfirm(activity.currentActivity, "已经没有了...");
			// Removing the button stops further load-more taps once a page comes back empty.
			activity.loadMoreButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onComplate(Object jsonObj) {
		appendComments((JSONArray) jsonObj);
	}

	@Override
	public void onError(Exception e) {
		CroutonHelper.showConfirm(activity.currentActivity, "获取更多失败");
		activity.page--;
		activity.loadMoreButton.setEnabled(true);
		activity.loadingProgress.setVisibility(View.INVISIBLE);
		super.onError(e);
	}

	@Override
	public void onHttpError(HTTPException e) {
		onError(e);
		super.onHttpError(e);
	}
}
