package com.norrilia.neihan.emoticon.net;

/**
 * What the user sees while a request runs: nothing, the loading dialog with the message, or the
 * message as a Crouton.
 */
public enum HttpMode {
	/**
	 * Crouton shows nothing when the request's context is not an Activity.
	 */
	None, Dialog, Crouton
}
