/*
 * Handles a pull-to-refresh reply for the main screen, replacing the list of posts with the new
 * page plus ads. The refresh indicator is stopped on every outcome. An empty reply keeps the
 * current items and shows the no-data image. A failure shows the error image only when the list is
 * empty, and otherwise shows a notice.
 */
package com.norrilia.neihan.activity;

import android.view.View;

import com.norrilia.neihan.R;
import com.norrilia.neihan.model.Post;
import com.norrilia.neihan.emoticon.AdRotator;
import com.norrilia.neihan.emoticon.CroutonHelper;
import com.norrilia.neihan.emoticon.net.AsyncCallback;

import java.util.List;

import org.droidparts.net.http.HTTPException;
import org.json.JSONArray;

class MainRefreshCallback extends AsyncCallback {
	
	final MainActivity activity;
	
	MainRefreshCallback(MainActivity activity) {
		this.activity = activity;
	}
	
	public void handleRefreshData(JSONArray result) {
		activity.refreshListView.setRefreshComplete();
		if (result.length() > 0) {
			CroutonHelper.showConfirm(activity.currentActivity, "马上就好，请稍后");
			activity.loadMoreButton.setVisibility(View.VISIBLE);
			activity.loadingProgress.setVisibility(View.GONE);
			activity.emptyImage.setVisibility(View.GONE);
			// Clearing before adding makes the refresh replace the list instead of extending it;
			// this happens only for a non-empty reply, so an empty reply never wipes posts already
			// shown.
			activity.items.clear();
			List posts = Post.parsePosts(result, "main", activity.currentActivity);
			activity.items.addAll(AdRotator.insertAdsIntoList(posts, activity.context));
			activity.adapter.notifyDataSetChanged();
		} else {
			activity.emptyImage.setImageResource(R.drawable.nodata);
			activity.emptyImage.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onComplate(Object jsonObj) {
		handleRefreshData((JSONArray) jsonObj);
	}
	
	@Override
	public void onError(Exception e) {
		activity.refreshListView.setRefreshComplete();
		if (activity.items.size() <= 0) {
			activity.emptyImage.setImageResource(R.drawable.data_wrong);
			activity.emptyImage.setVisibility(View.VISIBLE);
		}else {
			CroutonHelper.showConfirm(activity.currentActivity, "获取失败");
		}
		super.onError(e);
	}
	
	@Override
	public void onHttpError(HTTPException e) {
		onError(e);
		super.onHttpError(e);
	}
}
