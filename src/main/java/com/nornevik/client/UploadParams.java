/*
 * Process-wide holder, created on the first getInstance call, for the access token that
 * RequestFactory sends as a bearer Authorization header.
 */
package com.nornevik.client;

public class UploadParams {

	private static UploadParams instance;
	private String token;
	
	private UploadParams() {}
	
	public static final UploadParams getInstance() {
		if (instance == null)
			instance = new UploadParams();
		return instance;
	}
	
	public void setToken(String token) {
		this.token = token;
	}
	
	public String getToken() {
		return token;
	}
}
