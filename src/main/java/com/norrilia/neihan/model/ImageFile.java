/*
 * Describes one image by id and URL. Its extension stays "png" until setExtension replaces it.
 */
package com.norrilia.neihan.model;

public class ImageFile {

	private int id;
	private String url;

	public String getUrl() {
		return url;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	private String extension = "png";

	public int getId() {
		return id;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

}
