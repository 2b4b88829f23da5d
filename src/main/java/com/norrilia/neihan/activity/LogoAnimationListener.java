/*
 * Drives the splash animation. The logo and tip text appear when the animation starts, and two
 * seconds after it ends a skip task marks the animation finished.
 */
package com.norrilia.neihan.activity;

import android.view.View;
import android.view.animation.Animation;

class LogoAnimationListener implements Animation.AnimationListener {
	final LogoActivity activity;

	LogoAnimationListener(LogoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.logoView.setVisibility(View.VISIBLE);
		activity.tipText.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Posting on the logo view runs the task on the UI thread after 2000 milliseconds.
		activity.logoView.postDelayed(new LogoSkipRunnable(this), 2000);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
