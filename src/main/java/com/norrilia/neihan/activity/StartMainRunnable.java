/*
 * Opens MainActivity with a slide transition and finishes WelcomeActivity, so Back from the main
 * screen does not return to it.
 */
package com.norrilia.neihan.activity;

import com.norrilia.neihan.emoticon.ActivityNavigator;

class StartMainRunnable implements Runnable{

	final WelcomeActivity activity;
	
	StartMainRunnable(WelcomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		ActivityNavigator.startActivityWithSlide(activity, MainActivity.class);
		activity.finish();
	}
}
