package com.norrilia.neihan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.norrilia.neihan.R;
import com.norrilia.neihan.emoticon.NetdiskTokenHelper;

/**
 * A short splash that fetches the chosen netdisk's token, then opens the latest feed.
 */
public class WelcomeActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logo);
		findViewById(R.id.iv_logo).setVisibility(View.VISIBLE);
		findViewById(R.id.tv_tip).setVisibility(View.VISIBLE);
		// As on the launch screen, pictures come from the Baidu netdisk until one is chosen.
		NetdiskTokenHelper.requestAccessToken(this, NetdiskTokenHelper.chooseDefaultNetdisk(this));
		new Handler().postDelayed(new StartMainRunnable(this), 1500);
	}
}
