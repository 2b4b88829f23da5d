package com.norrilia.neihan.activity;

import android.view.MenuItem;
import android.view.View;

import com.norrilia.neihan.application.App;
import com.norrilia.neihan.emoticon.ActivityNavigator;
import com.special.ResideMenu.ResideMenu;
import com.umeng.update.UmengUpdateAgent;

/**
 * Home: the recommended feed, with a side menu to the app's other screens.
 */
public class MainActivityReside extends PostFeedActivity {
	static int page = 1;
	ResideMenu resideMenu;

	@Override
	public void initView() {
		super.initView();
		actionBar.setDisplayHomeAsUpEnabled(true);
		resideMenu = new ResideMenu(this);
		resideMenu.attachToActivity(this);
		resideMenu.setMenuListener(new ResideMenuEmptyListener(this));
		addMenuItem("最新", MainActivity.class, false);
		addMenuItem("发表", PublishActivity.class, true);
		addMenuItem("审帖", ShenTieActivity.class, true);
		addMenuItem("个人中心", UserCenterActivity.class, true);
		addMenuItem("设置", SetingActivity.class, false);
		UmengUpdateAgent.setUpdateListener(new UpdateResultListener(this));
		UmengUpdateAgent.update(this);
	}

	/** A menu item opening target, or the sign-in screen when it needs a user and nobody is signed in. */
	private void addMenuItem(String title, final Class target, final boolean needsUser) {
		resideMenu.addMenuItem(title, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (needsUser && App.instance.user == null) {
					ActivityNavigator.startActivityWithSlide(MainActivityReside.this, LoginActivity.class);
				} else if (target == UserCenterActivity.class) {
					ActivityNavigator.startActivityWithExtra(MainActivityReside.this, target, App.instance.user);
				} else {
					ActivityNavigator.startActivityWithSlide(MainActivityReside.this, target);
				}
			}
		});
	}

	@Override
	void refresh() {
		page = 1;
		requestPage("http://api.example/getData!getRecommendTiezi", page, new RecommendRefreshCallback(this));
	}

	@Override
	void loadMore() {
		page++;
		requestPage("http://api.example/getData!getRecommendTiezi", page, new RecommendLoadMoreCallback(this));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			resideMenu.openMenu();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		if (resideMenu.isOpened()) {
			resideMenu.closeMenu();
		} else {
			new ResideExitDialog(this).show(getSupportFragmentManager(), "exit");
		}
	}
}
