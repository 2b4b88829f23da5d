/*
 * Checked exception for a failed request; statusCode holds a non-200 HTTP status, or -1 when a
 * cause is wrapped instead.
 */
package com.nornevik.client;

public class ApiException extends Exception {

	private int statusCode = -1;
	
	public ApiException() {
		super();
	}
	
	public ApiException(int statusCode) {
		super();
		this.statusCode = statusCode;
	}

	public ApiException(Exception e) {
		super(e);
	}
}
