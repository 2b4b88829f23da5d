package com.norrilia.neihan.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.norrilia.neihan.R;
import com.norrilia.neihan.activity.base.BaseActivity;
import com.norrilia.neihan.adapter.AdapterCallback;
import com.norrilia.neihan.adapter.PostListAdapter;
import com.norrilia.neihan.emoticon.net.AsyncCallback;
import com.norrilia.neihan.emoticon.net.HttpMode;
import com.norrilia.neihan.emoticon.net.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

/**
 * A pull-to-refresh list of posts with a load-more button; the subclasses say where the pages
 * come from and which callbacks handle them.
 */
abstract class PostFeedActivity extends BaseActivity implements AdapterCallback,
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
	static final int PAGE_SIZE = 10;
	PullToRefreshLayout refreshListView;
	Button loadMoreButton;
	ProgressBar loadingProgress;
	ImageView emptyImage;
	final List items = new ArrayList();
	PostListAdapter adapter;

	/** Loads page 1 again. */
	abstract void refresh();

	/** Loads the next page. */
	abstract void loadMore();

	@Override
	public void initView() {
		setContentView(R.layout.activity_main_list);
		refreshListView = (PullToRefreshLayout) findViewById(R.id.ptr_layout);
		emptyImage = (ImageView) findViewById(R.id.iv_empty);
		ListView listView = (ListView) findViewById(R.id.lv_posts);
		View footer = getLayoutInflater().inflate(R.layout.load_more_footer, listView, false);
		loadMoreButton = (Button) footer.findViewById(R.id.btn_load_more);
		loadingProgress = (ProgressBar) footer.findViewById(R.id.pb_load_more);
		loadMoreButton.setVisibility(View.GONE);
		listView.addFooterView(footer);
		adapter = new PostListAdapter(items, this);
		adapter.setListener(this);
		listView.setAdapter(adapter);
		refreshListView.setOnRefreshListener(this);
		loadMoreButton.setOnClickListener(this);
		refreshListView.setRefreshing(true);
		refresh();
	}

	/** Draws the rows again, so they show the likes and collects of whoever is signed in now. */
	@Override
	protected void onResume() {
		super.onResume();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onRefresh() {
		refresh();
	}

	@Override
	public void onReloadNeeded() {
		refresh();
	}

	@Override
	public void onClick(View v) {
		if (v == loadMoreButton) {
			loadMoreButton.setEnabled(false);
			loadingProgress.setVisibility(View.VISIBLE);
			loadMore();
		}
	}

	/** Asks the feed endpoint for one page. */
	void requestPage(String url, int page, AsyncCallback callback) {
		JSONObject query = new JSONObject();
		try {
			query.put("page", page);
			query.put("countPerPage", PAGE_SIZE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpRequest.create(this, "", HttpMode.None).request(url, query.toString(), JSONArray.class, callback);
	}
}
