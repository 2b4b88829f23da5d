/*
 * Reacts to the image loader's events for a post picture by toggling the helper views that getView
 * attached to the image view as tags: the progress bar, the GIF marker and the reload icon. The
 * bar is shown when loading starts and hidden when loading ends in any way. A completed load sets
 * the view's height to the bitmap's height. A failed load shows the reload icon and, when asked,
 * notifies the adapter's listener.
 */
package com.norrilia.neihan.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.norrilia.neihan.R;

class PostImageListener implements ImageLoadingListener {

	final PostListAdapter adapter;
	/**
	 * True only for loads started from the reload icon, since getView passes false, so a failure
	 * on first display does not call back.
	 */
	private final boolean callbackOnFail;
	
	PostImageListener(PostListAdapter adapter, boolean callbackOnFail) {
		this.adapter = adapter;
		this.callbackOnFail = callbackOnFail;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View v) {
		if (v != null && v.getTag(R.id.tag_progressbar) != null) {
			((ProgressBar)v.getTag(R.id.tag_progressbar)).setVisibility(View.GONE);
		}
	}

	@Override
	public void onLoadingComplete(String imageUri, View v, Bitmap b) {
		if (v != null && v.getTag(R.id.tag_progressbar) != null) {
			((ProgressBar)v.getTag(R.id.tag_progressbar)).setVisibility(View.GONE);
			// Sits inside the progress-bar check, so only views that getView tagged are resized;
			// getView sets the height back to 400 on every bind.
			v.getLayoutParams().height = b.getHeight();
			// Only URLs ending in ".gif", matched case-sensitively, reveal the GIF marker; getView
			// hides it again on each bind.
			if (imageUri.endsWith(".gif")) {
				((ImageView)v.getTag(R.id.tag_gif_sign)).setVisibility(View.VISIBLE);
			}			
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View v, FailReason reason) {
		if (v != null && v.getTag(R.id.tag_progressbar) != null) {
			((ProgressBar)v.getTag(R.id.tag_progressbar)).setVisibility(View.GONE);
		}
		if (v != null && v.getTag(R.id.tag_reload) != null) {
			((ImageView)v.getTag(R.id.tag_reload)).setVisibility(View.VISIBLE);
		}
		// Even when asked, the callback only fires if a listener was set through setListener.
		if (callbackOnFail) {
			if (adapter.listener != null) {
				adapter.listener.onReloadNeeded();
			}
		}
	}

	@Override
	public void onLoadingStarted(String imageUri, View v) {
		if (v != null && v.getTag(R.id.tag_progressbar) != null) {
			((ProgressBar)v.getTag(R.id.tag_progressbar)).setVisibility(View.VISIBLE);
		}
	}

}
