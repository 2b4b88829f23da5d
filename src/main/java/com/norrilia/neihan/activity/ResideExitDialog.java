/*
 * Builds MainActivityReside's exit confirmation dialog, optionally showing an ad that is picked
 * once in the constructor. The ad text, ad image, neutral download button and image tap listener
 * are set only when an ad is available. The confirm and cancel buttons are always added.
 */
package com.norrilia.neihan.activity;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.waps.AdInfo;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norrilia.neihan.R;
import com.norrilia.neihan.emoticon.AdRotator;

import eu.inmite.android.lib.dialogs.BaseDialogFragment.Builder;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

@SuppressLint("ValidFragment")
class ResideExitDialog extends SimpleDialogFragment {
	final MainActivityReside activity;
	TextView adText;
	ImageView adImage;
	AdInfo adInfo;

	ResideExitDialog(MainActivityReside activity) {
		this.activity = activity;
		// The ad is picked once per dialog instance, before build runs; null means the dialog
		// shows no ad.
		adInfo = AdRotator.nextAdInfo(activity.context);
	}

	@Override
	public Builder build(Builder builder) {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View dialog = inflater.inflate(R.layout.dialog_exit, null);
		adImage = (ImageView) dialog.findViewById(R.id.exit_adview);
		adText = (TextView) dialog.findViewById(R.id.exit_adcontent);

		builder.setTitle("确定退出");
		builder.setView(dialog);
		builder.setPositiveButton("确定", new ResideExitConfirmListener(this));
		if (adInfo != null) {
			adText.setText(adInfo.getAdText());
			// Only the first image URL is displayed; an empty URL array would throw an index
			// exception here.
			ImageLoader.getInstance().displayImage(
					adInfo.getImageUrls()[0], adImage);
			builder.setNeutralButton("下载(" + adInfo.getFilesize() + "M)",
					new DownloadAdDismissListener(this));
			adImage.setOnClickListener(new DownloadAdListener(this));
		}
		builder.setNegativeButton("取消", new DismissListener(this));
		return builder;
	}
}
