/*
 * Settings screen for choosing which netdisk the app uses. Tapping the switch row opens a popup
 * menu anchored to spaceView. Each menu item calls requestToken with a type (1 or 2) and the
 * matching icon. requestToken replaces the icon with a progress bar and sends a token request,
 * whose response goes to SettingSwitchCallback with that type and icon. When the view is built,
 * the icon reflects the stored type.
 */
package com.norrilia.neihan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.norrilia.neihan.R;
import com.norrilia.neihan.activity.base.BaseSwipeBackActivity;
import com.norrilia.neihan.emoticon.NetdiskTokenHelper;
import com.norrilia.neihan.emoticon.net.HttpMode;
import com.norrilia.neihan.emoticon.net.HttpRequest;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class SetingActivity extends BaseSwipeBackActivity implements
		View.OnClickListener, PopupMenu.OnMenuItemClickListener
{

	RelativeLayout netdiskSwitch;
	PopupMenu netdiskMenu;
	ImageView netdiskIcon;
	View spaceView;
	ProgressBar loadingBar;
	
	
	// 请求所选网盘的token
	private void requestToken(final int type,final int icon){
		// The icon stays hidden and the progress bar visible until SettingSwitchCallback, which
		// receives the type and icon, deals with the response.
		loadingBar.setVisibility(View.VISIBLE);
		netdiskIcon.setVisibility(View.GONE);
		String url = "https://token-server.example/getData!getAccessToken";
		// Type 2 uses the NorneVik token endpoint; every other type uses the default endpoint.
		if(type==2){
			url = "https://token-server.example/getData!getkanBoxToken";
		}
		// The response is parsed as a JSONObject and delivered to a callback built with this
		// activity, the type and the icon.
		HttpRequest.create(activity, "",
				HttpMode.None).send(url,
				JSONObject.class, new SettingSwitchCallback(this, type, icon));
	}
	
	/**
	 * Static entry point that opens this screen from any activity.
	 */
	public static void start(Activity act)
	{
		act.startActivity(new Intent(act, SetingActivity.class));
	}

	@SuppressLint("NewApi")
	private void showNetdiskMenu(View v)
	{
		// A new menu is inflated on each tap and anchored to spaceView rather than to the tapped
		// row.
		netdiskMenu = new PopupMenu(activity, v);
		netdiskMenu.getMenuInflater().inflate(R.menu.netdisk_list,
				netdiskMenu.getMenu());
		netdiskMenu.setOnMenuItemClickListener(this);
		netdiskMenu.show();
	}

	@Override
	public void initView()
	{
		actionBar.setTitle(R.string.txt_st);
		setContentView(R.layout.activity_seting);
		loadingBar = (ProgressBar) findViewById(R.id.pb_loading_disk);
		spaceView = findViewById(R.id.view_space);
		netdiskIcon = (ImageView) findViewById(R.id.iv_netdisk_icon);
		netdiskSwitch = (RelativeLayout) findViewById(R.id.rl_chg_netdisk);
		netdiskSwitch.setOnClickListener(this);
		// Only type 2 changes the icon here; any other stored type keeps the layout's default
		// image.
		if (NetdiskTokenHelper.getNetdiskType(context) == 2)
		{
			netdiskIcon.setImageResource(R.drawable.icon_aliyun);
		}
	}

	@Override
	public void onClick(View v)
	{
		if (v == netdiskSwitch)
		{
			showNetdiskMenu(spaceView);
		}
	}

	@Override
	public boolean onMenuItemClick(MenuItem item)
	{
		switch (item.getItemId())
		{
		case R.id.action_netdisk_baidu:
			requestToken(1, R.drawable.icon_baiduyun);
			break;
		case R.id.action_netdisk_nornevik:
			requestToken(2, R.drawable.icon_aliyun);
			break;
		default:
			break;
		}
		// Returns true for every item, unknown ones included, so each click counts as handled.
		return true;
	}

	@Override
	protected void onResume()
	{

		super.onResume();
	}

	@Override
	protected void onStart()
	{

		super.onStart();
	}

	@Override
	protected void onStop()
	{

		super.onStop();
	}

}
