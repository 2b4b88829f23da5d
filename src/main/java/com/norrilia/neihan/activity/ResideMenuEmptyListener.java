package com.norrilia.neihan.activity;

import com.special.ResideMenu.d;

/**
 * Both overrides are empty, so this listener does nothing.
 */
class ResideMenuEmptyListener implements d {
	final MainActivityReside activity;
	ResideMenuEmptyListener(MainActivityReside activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
	}

	@Override
	public void b() {
	}
}
