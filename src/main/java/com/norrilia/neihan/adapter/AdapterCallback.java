/*
 * Tells the adapter's owner when an image reloaded from a row's reload icon fails.
 */
package com.norrilia.neihan.adapter;

public interface AdapterCallback {

	public void onReloadNeeded();
}
