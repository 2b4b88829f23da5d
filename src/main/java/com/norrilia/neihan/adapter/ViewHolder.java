/*
 * Holds the widgets of one list row so PostListAdapter can keep it as the row's tag and rebind the
 * row without inflating it again. The adapter fills every field, the comment avatar slots
 * included, on each bind.
 */
package com.norrilia.neihan.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.RoundedImageView;
import com.norrilia.neihan.view.DrawableCenterButton;
import com.norrilia.neihan.view.DrawableTextButton;
import com.norrilia.neihan.view.EmoTextView;

class ViewHolder {

	TextView nameView;
	RoundedImageView headView;
	ImageView picView, gifView, reloadView;
	EmoTextView contentView;
	DrawableTextButton collectButton, likeButton, shareButton;
	RelativeLayout topLayout;
	LinearLayout bottomLayout, commentLayout;
	RoundedImageView[] commentHeads;

	ProgressBar progressBar;
	DrawableCenterButton downloadButton;

	final PostListAdapter adapter;
	
	ViewHolder(PostListAdapter adapter) {
		this.adapter = adapter;
		// The array length of 3 caps how many comment avatars a row can show; getView's comment
		// loop stops at this length.
		commentHeads = new RoundedImageView[3];
	}
}
