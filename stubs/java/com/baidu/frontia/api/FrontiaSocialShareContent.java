// Stand-in for the Baidu Frontia SDK (sharing), not a rebuild: just enough for this app to run.
package com.baidu.frontia.api;

import android.net.Uri;

/** What would be shared. */
public class FrontiaSocialShareContent {
	String title;
	String content;
	String linkUrl;
	Uri imageUri;
	int wxMediaObjectType;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public void setImageUri(Uri imageUri) {
		this.imageUri = imageUri;
	}

	public void setWXMediaObjectType(int type) {
		this.wxMediaObjectType = type;
	}

	@Override
	public String toString() {
		return title + " | " + content + " | " + linkUrl + " | " + imageUri + " | wx " + wxMediaObjectType;
	}
}
