package com.norrilia.neihan.activity.base;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

import de.keyboardsurfer.android.widget.crouton.Crouton;

/**
 * Base of the app's screens: sets the shared fields the callbacks read, then calls initView().
 */
public abstract class BaseActivity extends FragmentActivity {
	/** The platform action bar, null on a theme without one. */
	public ActionBar actionBar;
	public Activity activity;
	public Activity hostActivity;
	public Activity currentActivity;
	public Context context;
	public Context appContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		hostActivity = this;
		currentActivity = this;
		context = this;
		appContext = getApplicationContext();
		actionBar = getActionBar();
		initView();
	}

	@Override
	protected void onDestroy() {
		Crouton.clearCroutonsForActivity(this);
		super.onDestroy();
	}

	/** Sets the content view and binds the screen's views. */
	public abstract void initView();

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
