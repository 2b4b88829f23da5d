/*
 * Copies a post picture's download progress onto the progress bar that getView stored as a tag on
 * the image view.
 */
package com.norrilia.neihan.adapter;

import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.norrilia.neihan.R;

class PostImageProgressListener implements ImageLoadingProgressListener {

	final PostListAdapter adapter;
	
	PostImageProgressListener(PostListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onProgressUpdate(String imageUri, View v, int current, int total) {
		// Bytes received as a whole percentage, e.g. 256 of 1024 gives 0.25 * 100 = 25.
		int progress = (int) ((current / (float) total) * 100);
		if (v != null && v.getTag(R.id.tag_progressbar) != null) {
			((ProgressBar)v.getTag(R.id.tag_progressbar)).setProgress(progress);
		}
	}
}
