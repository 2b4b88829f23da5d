/*
 * Reside menu listener whose open and close callbacks both do nothing.
 */
package com.norrilia.neihan.activity;

import com.special.ResideMenu.ResideMenu;

class ResideMenuEmptyListener implements ResideMenu.OnMenuListener {
	final MainActivityReside activity;
	ResideMenuEmptyListener(MainActivityReside activity) {
		this.activity = activity;
	}

	@Override
	public void openMenu() {
	}

	@Override
	public void closeMenu() {
	}
}
