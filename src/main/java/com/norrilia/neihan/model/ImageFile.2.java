package com.norrilia.neihan.model;

/**
 * Image entry for one emoticon; id holds an Android drawable resource, and url is filled with the
 * emoticon code by EmoticonRegistry rather than a web address.
 */
public class ImageFile {
	
	private int id;
	private String extension;
	private String url;
	
	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param url the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param extension the extension to set
	 */
	public void setExtension(String extension) {
		this.extension = extension;
	}
	
}
