/*
 * Appends the next page of posts, with ads mixed in, to the main screen's list when a load-more
 * request returns. The page counter is static on MainActivity, so an empty page or a failure steps
 * back a counter shared by every instance.
 */
package com.norrilia.neihan.activity;

import android.view.View;

import com.norrilia.neihan.model.Post;
import com.norrilia.neihan.emoticon.AdRotator;
import com.norrilia.neihan.emoticon.CroutonHelper;
import com.norrilia.neihan.emoticon.net.AsyncCallback;

import java.util.List;

import org.droidparts.net.http.HTTPException;
import org.json.JSONArray;

class MainLoadMoreCallback extends AsyncCallback {
	final MainActivity activity;
	
	MainLoadMoreCallback(MainActivity activity) {
		this.activity = activity;
	}
	
	public void handleLoadMoreData(JSONArray result) {
		activity.loadMoreButton.setEnabled(true);
		if (result.length() > 0) {
			List posts = Post.parsePosts(result, "main", activity.currentActivity);
			activity.items.addAll(AdRotator.insertAdsIntoList(posts, activity.context));
			activity.adapter.notifyDataSetChanged();
			activity.loadingProgress.setVisibility(View.INVISIBLE);
		} else {
			MainActivity.page--;
			activity.loadingProgress.setVisibility(View.INVISIBLE);
			activity.loadMoreButton.setVisibility(View.GONE);
			CroutonHelper.showConfirm(activity, "已经没有了...");
		}
	}
	
	@Override
	public void onComplate(Object jsonObj) {
		handleLoadMoreData((JSONArray) jsonObj);
	}
	
	@Override
	public void onError(Exception e) {
		MainActivity.page--;
		activity.loadMoreButton.setEnabled(true);
		activity.loadingProgress.setVisibility(View.INVISIBLE);
		super.onError(e);
	}
	
	@Override
	public void onHttpError(HTTPException e) {
		CroutonHelper.showConfirm(activity.currentActivity, "获取更多失败");
		// Shows the notice, runs the shared failure steps, then the base HTTP handling.
		onError(e);
		super.onHttpError(e);
	}
}
