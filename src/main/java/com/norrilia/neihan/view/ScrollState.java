/*
 * Direction of the current PullScrollView gesture; NORMAL means not yet chosen, and UP or DOWN
 * stays until the scroll returns to the top.
 */
package com.norrilia.neihan.view;

enum ScrollState {
	UP, DOWN, NORMAL
}
