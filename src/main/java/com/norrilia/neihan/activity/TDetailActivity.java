package com.norrilia.neihan.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.norrilia.neihan.R;
import com.norrilia.neihan.activity.base.BaseSwipeBackActivity;
import com.norrilia.neihan.application.App;
import com.norrilia.neihan.emoticon.ActivityNavigator;
import com.norrilia.neihan.emoticon.DiskCacheUtils;
import com.norrilia.neihan.model.Picture;
import com.norrilia.neihan.model.Post;
import com.norrilia.neihan.view.EmoTextView;
import com.norrilia.neihan.view.ImageWebView;

import java.io.File;

/**
 * One post: its text and its first picture, which a tap shows full screen.
 */
public class TDetailActivity extends BaseSwipeBackActivity implements ImageWebView.ImageWebViewListener {
	Post post;
	EmoTextView contentView;
	RelativeLayout photoContainer;
	ImageWebView imageWebView;

	@Override
	public void initView() {
		setContentView(R.layout.activity_detail);
		post = (Post) ActivityNavigator.getSerializableFromIntent(getIntent(), getClass());
		contentView = (EmoTextView) findViewById(R.id.tv_detail_content);
		photoContainer = (RelativeLayout) findViewById(R.id.rl_detail_photo);
		contentView.setEmoText(post.getContent());
		if (post.getPics() != null && post.getPics().size() > 0) {
			final String url = ((Picture) post.getPics().get(0)).getUrl();
			ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					showImage(DiskCacheUtils.getCachedFile(TDetailActivity.this, url));
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					contentView.append("\n图片加载失败");
				}
			});
		}
	}

	/** Shows the cached picture in assets/imageView.html, fitted to the screen. */
	void showImage(File imageFile) {
		imageWebView = new ImageWebView(this);
		imageWebView.tapListener = this;
		photoContainer.addView(imageWebView, 0, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		imageWebView.loadUrl("file:///android_asset/imageView.html");
		int width = (int) (App.getScreenWidth() / App.density);
		int height = (int) ((App.getScreenHeight() - App.getStatusBarHeight()) / App.density);
		imageWebView.loadParams("url=" + imageFile.getAbsolutePath() + "&width=" + width + "&height="
				+ height + "&islong=0");
	}

	@Override
	public void singleTap() {
		if (actionBar.isShowing()) {
			actionBar.hide();
		} else {
			actionBar.show();
		}
	}

	@Override
	public void loadImageFinished() {
	}

	@Override
	protected void onDestroy() {
		if (imageWebView != null) {
			photoContainer.removeView(imageWebView);
			imageWebView.destroy();
		}
		super.onDestroy();
	}
}
