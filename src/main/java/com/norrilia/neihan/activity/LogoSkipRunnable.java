/*
 * Runs after the splash animation's delay, marking the animation finished on the listener's
 * activity and then trying to enter the main screen.
 */
package com.norrilia.neihan.activity;

class LogoSkipRunnable implements Runnable {
	final LogoAnimationListener animationListener;
	LogoSkipRunnable (LogoAnimationListener animationListener) {
		this.animationListener = animationListener;
	}

	@Override
	public void run() {
		animationListener.activity.animationFinished = true;
		animationListener.activity.tryEnterMain();
	}
}
