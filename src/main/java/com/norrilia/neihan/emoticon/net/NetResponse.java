package com.norrilia.neihan.emoticon.net;

/**
 * What one RequestQueue task hands to the next.
 */
public class NetResponse {
	private final Object[] results;

	/**
	 * Keeps the array itself, so getResults returns that same array.
	 */
	public NetResponse(Object[] results) {
		this.results = results;
	}

	public Object[] getResults() {
		return results;
	}
}
