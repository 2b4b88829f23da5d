package com.norrilia.neihan.activity;

import android.content.Intent;

import com.norrilia.neihan.emoticon.PrefsStore;

/**
 * The latest posts; the guide shows over it on its first opening.
 */
public class MainActivity extends PostFeedActivity {
	static int page = 1;

	@Override
	public void initView() {
		super.initView();
		actionBar.setDisplayHomeAsUpEnabled(true);
		if ((Boolean) PrefsStore.getValue(this, "mainActivityFirst", Boolean.TRUE)) {
			startActivity(new Intent(this, com.norrilia.neihan.activity.guide.MainActivity.class));
		}
	}

	@Override
	void refresh() {
		page = 1;
		requestPage("http://api.example/getData!getNewTiezi", page, new MainRefreshCallback(this));
	}

	@Override
	void loadMore() {
		page++;
		requestPage("http://api.example/getData!getNewTiezi", page, new MainLoadMoreCallback(this));
	}

	@Override
	public void onBackPressed() {
		new ExitAdDialog(this).show(getSupportFragmentManager(), "exit");
	}
}
