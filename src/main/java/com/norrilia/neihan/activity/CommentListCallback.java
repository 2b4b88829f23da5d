/*
 * Fills CommentActivity's list from a fetched JSONArray of comments and ends the pull-to-refresh.
 * On success the list is replaced with a fresh first page. On failure an error image appears only
 * when nothing is shown yet; otherwise a short message is shown and the old comments stay visible.
 */
package com.norrilia.neihan.activity;

import android.view.View;

import com.norrilia.neihan.R;
import com.norrilia.neihan.emoticon.CroutonHelper;
import com.norrilia.neihan.emoticon.net.AsyncCallback;
import com.norrilia.neihan.model.Post;

import org.droidparts.net.http.HTTPException;
import org.json.JSONArray;

class CommentListCallback extends AsyncCallback{

	final CommentActivity activity;

	CommentListCallback(CommentActivity activity) {
		this.activity = activity;
	}
	
	public void showComments(JSONArray array) {
		activity.refreshLayout.setRefreshComplete();
		if (array.length() > 0) {
			activity.emptyView.setVisibility(View.GONE);
			activity.comments.clear();
			// A refresh always restarts paging at page 0 and replaces the current comments rather
			// than adding to them.
			activity.page = 0;
			activity.comments.addAll(Post.parseComments(array, activity.page,
					activity.hostActivity));
			activity.adapter.notifyDataSetChanged();
			// a full page of 20 means more comments may follow
			if (array.length() == 20) {
				activity.loadMoreView.setVisibility(View.VISIBLE);
			} else {
				activity.loadMoreView.setVisibility(View.GONE);
			}
		} else {
			// An empty result shows the no-data image and hides load-more, but it leaves any
			// existing comments in the list.
			activity.emptyView.setImageResource(R.drawable.nodata);
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.loadMoreView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onComplate(Object result) {
		showComments((JSONArray) result);
	}

	@Override
	public void onError(Exception e){
		activity.refreshLayout.setRefreshComplete();
		if (activity.comments.size() <= 0) {
			activity.emptyView.setImageResource(R.drawable.data_wrong);
			activity.emptyView.setVisibility(View.VISIBLE);
		} else {
			CroutonHelper.showConfirm(activity.hostActivity,
					"获取失败");
		}
		super.onError(e);
	}
	
	@Override
	public void onHttpError(HTTPException e){
		// onError already calls super.onError, so both base handlers run for an HTTP error.
		onError(e);
		super.onHttpError(e);
	}
}
