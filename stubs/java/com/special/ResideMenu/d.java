// Replacement for the unserved ResideMenu library, under the name this app's caller uses.
package com.special.ResideMenu;

/** Told when the menu opens (a) and closes (b). */
public interface d {
	void a();

	void b();
}
