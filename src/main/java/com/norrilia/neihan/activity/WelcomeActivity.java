package com.norrilia.neihan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.norrilia.neihan.R;

/**
 * A short splash that opens the latest feed.
 */
public class WelcomeActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logo);
		new Handler().postDelayed(new StartMainRunnable(this), 1500);
	}
}
