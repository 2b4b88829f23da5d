/*
 * Callback PullScrollView calls when a downward pull is let go after moving the header more than
 * 100 pixels.
 */
package com.norrilia.neihan.view;

public interface OnTurnListener {
	void onTurn();
}
