/*
 * Holds one stored picture: its id, its path as the server returns it, and the download URL that
 * the parsers in Post and User build from that path.
 */
package com.norrilia.neihan.model;

import java.io.Serializable;

public class Picture implements Serializable {

	private int id;
	private String path;
	private String url;

	public String getPath() {
		return path;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
