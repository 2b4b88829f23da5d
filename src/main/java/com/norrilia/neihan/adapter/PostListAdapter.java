/*
 * Binds a list of Post objects to list rows, drawing each one either as an ad row or as a normal
 * post row, and handles every click in those rows through one onClick. getView reuses rows through
 * a ViewHolder kept as the row's tag. It resets each widget that a recycled row may still carry,
 * then stores the Post and related views as view tags. onClick reads those tags back to decide
 * which screen to open or what to load. Post pictures go through loadImage, which pairs the image
 * loader with PostImageListener and PostImageProgressListener so they can drive the row's progress
 * bar, GIF marker and reload icon.
 */
package com.norrilia.neihan.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.waps.AdInfo;
import cn.waps.AppConnect;

import com.makeramen.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norrilia.neihan.R;
import com.norrilia.neihan.activity.CommentActivity;
import com.norrilia.neihan.activity.LoginActivity;
import com.norrilia.neihan.activity.TDetailActivity;
import com.norrilia.neihan.activity.UserCenterActivity;
import com.norrilia.neihan.application.App;
import com.norrilia.neihan.emoticon.ActivityNavigator;
import com.norrilia.neihan.emoticon.LikeOrCollectAction;
import com.norrilia.neihan.emoticon.ShareHelper;
import com.norrilia.neihan.model.Comment;
import com.norrilia.neihan.model.Picture;
import com.norrilia.neihan.model.Post;
import com.norrilia.neihan.model.User;
import com.norrilia.neihan.view.DrawableCenterButton;
import com.norrilia.neihan.view.DrawableTextButton;
import com.norrilia.neihan.view.EmoTextView;

import java.util.List;

public class PostListAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Raw list; every element is cast to Post in getView and onClick, so it may hold only Post
	 * objects.
	 */
	private List items;
	private LayoutInflater inflater;
	private Activity activity;
	/**
	 * Holds the row bound most recently; it is reassigned on each getView call, not kept per row.
	 */
	private ViewHolder holder;

	/**
	 * Package-private so PostImageListener can reach it; it stays null until setListener is
	 * called.
	 */
	AdapterCallback listener;

	public PostListAdapter(List items, Activity activity) {
		this.items = items;
		this.activity = activity;
		inflater = LayoutInflater.from(this.activity);
	}

	public void setListener(AdapterCallback listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes when items before it are
		// inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when the list has none to recycle; its holder then travels with
		// it as the view's tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_main_list, null);
			holder = new ViewHolder(this);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Views are looked up again on every bind, recycled rows included, so the holder always
		// points at the current convertView's widgets.
		holder.contentView = (EmoTextView) convertView
				.findViewById(R.id.tvContent);
		holder.topLayout = (RelativeLayout) convertView
				.findViewById(R.id.rl_toplaoyout);
		holder.bottomLayout = (LinearLayout) convertView
				.findViewById(R.id.ll_bottom_layout);
		holder.downloadButton = (DrawableCenterButton) convertView
				.findViewById(R.id.dbtn_download);
		holder.picView = (ImageView) convertView.findViewById(R.id.riv_pic);
		holder.gifView = (ImageView) convertView.findViewById(R.id.riv_gif);
		holder.headView = (RoundedImageView) convertView
				.findViewById(R.id.iv_head);
		holder.nameView = (TextView) convertView.findViewById(R.id.tv_uname);
		holder.progressBar = (ProgressBar) convertView
				.findViewById(R.id.pb_progress);
		holder.collectButton = (DrawableTextButton) convertView
				.findViewById(R.id.dcb_clo);
		holder.likeButton = (DrawableTextButton) convertView
				.findViewById(R.id.dcb_like);
		holder.shareButton = (DrawableTextButton) convertView
				.findViewById(R.id.dcb_share);
		holder.commentLayout = (LinearLayout) convertView
				.findViewById(R.id.llComent);
		holder.reloadView = (ImageView) convertView.findViewById(R.id.iv_reload);
		holder.commentHeads[0] = (RoundedImageView) convertView
				.findViewById(R.id.riv_cHead1);
		holder.commentHeads[1] = (RoundedImageView) convertView
				.findViewById(R.id.riv_cHead2);
		holder.commentHeads[2] = (RoundedImageView) convertView
				.findViewById(R.id.riv_cHead3);
		// All three comment avatar slots start hidden; the comment loop below shows only the slots
		// that get a comment.
		holder.commentHeads[0].setVisibility(View.GONE);
		holder.commentHeads[1].setVisibility(View.GONE);
		holder.commentHeads[2].setVisibility(View.GONE);

		Post p = (Post) items.get(position);
		AdInfo ad = p.getAd();

		holder.commentLayout.setOnClickListener(this);
		holder.commentLayout.setTag(R.id.tag_tiezi, p);
		holder.headView.setTag(R.id.tag_tiezi, p);
		holder.headView.setOnClickListener(this);
		holder.picView.setOnClickListener(this);
		holder.picView.setTag(R.id.tag_tiezi, p);
		// These tags let both image listeners find the row's progress bar, GIF marker and reload
		// icon from the image view alone.
		holder.picView.setTag(R.id.tag_progressbar, holder.progressBar);
		holder.picView.setTag(R.id.tag_gif_sign, holder.gifView);
		holder.picView.setTag(R.id.tag_reload, holder.reloadView);
		holder.reloadView.setTag(R.id.tag_tiezi, p);
		// The reload icon keeps both the post and the picture view so onClick can retry the load
		// without the holder.
		holder.reloadView.setTag(R.id.tag_pic, holder.picView);
		// Reset on every bind because a recycled row keeps whatever an earlier post left behind:
		// the visible reload icon, the progress value, the resized picture height and the GIF
		// marker.
		holder.reloadView.setVisibility(View.GONE);
		holder.reloadView.setOnClickListener(this);
		holder.progressBar.setVisibility(View.GONE);
		holder.progressBar.setProgress(0);
		holder.picView.getLayoutParams().height = 400;
		holder.gifView.setVisibility(View.GONE);

		// A post carrying an AdInfo becomes an ad row: a download button replaces the collect,
		// like and share bar, and the first ad image loads without the progress listeners.
		if (ad != null) {
			holder.contentView.setText(ad.getDescription());
			holder.nameView.setText(ad.getAdName());
			holder.headView.setImageBitmap(ad.getAdIcon());

			holder.bottomLayout.setVisibility(View.GONE);
			holder.downloadButton.setVisibility(View.VISIBLE);
			holder.downloadButton.setText("下载 (" + ad.getFilesize() + "M)");
			holder.downloadButton.setTag(R.id.tag_tiezi, p);
			holder.downloadButton.setOnClickListener(this);

			holder.picView.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(ad.getImageUrls()[0],
					holder.picView);
		} else {
			// Only the first picture is shown; a null or empty URL hides the picture view further
			// down.
			String imgUrl = null;
			if (p.getPics() != null && p.getPics().size() > 0) {
				Picture pic = (Picture) p.getPics().get(0);
				imgUrl = pic.getUrl();
			}
			User user = p.getUser();

			holder.bottomLayout.setVisibility(View.VISIBLE);
			holder.downloadButton.setVisibility(View.GONE);
			holder.contentView.setText("");
			holder.contentView.setEmoText(p.getContent());
			holder.nameView.setText(p.getUser().getNickName());
			holder.collectButton.setText(p.getColUsers().size() + "");
			holder.likeButton.setText(p.getLikeUsers().size() + "");
			holder.collectButton.setOnClickListener(this);
			holder.likeButton.setOnClickListener(this);
			holder.shareButton.setOnClickListener(this);
			holder.collectButton.setTag(R.id.tag_tiezi, p);
			holder.likeButton.setTag(R.id.tag_tiezi, p);
			holder.shareButton.setTag(R.id.tag_tiezi, p);

			// The checked states come from whether the logged-in user is among the post's
			// collectors and likers; this block is skipped entirely when nobody is logged in.
			if (App.instance.user != null) {
				if (p.getColUsers().contains(App.instance.user)) {
					holder.collectButton.setChecked(true);
				} else {
					holder.collectButton.setChecked(false);
				}
				if (p.getLikeUsers().contains(App.instance.user)) {
					holder.likeButton.setChecked(true);
				} else {
					holder.likeButton.setChecked(false);
				}
			}

			Picture headPic = user.getPic();
			if (headPic != null) {
				ImageLoader.getInstance().displayImage(headPic.getUrl(),
						holder.headView);
			} else {
				// An author with no avatar gets the row's initial picture, not a recycled one.
				ImageLoader.getInstance().cancelDisplayTask(holder.headView);
				holder.headView.setImageResource(R.drawable.img_load_bg);
			}

			if (imgUrl == null || "".equals(imgUrl)) {
				holder.picView.setVisibility(View.GONE);
			} else {
				holder.picView.setVisibility(View.VISIBLE);
				// The first load passes false, so a failure shows the reload icon without calling
				// the listener.
				loadImage(imgUrl, holder.picView, false);
			}

			// Each comment's author avatar goes into the slot with the same index, for as many
			// comments as there are slots; all slots were hidden above.
			if (p.getComments().size() > 0) {
				for (int j = 0; j < p.getComments().size() && j < holder.commentHeads.length; j++) {
					Comment c = (Comment) p.getComments().get(j);
					holder.commentHeads[j].setVisibility(View.VISIBLE);
					// Only commenters who have an avatar trigger a load into their slot.
					Picture pic = c.getUser().getPic();
					if (pic != null) {
						ImageLoader.getInstance().displayImage(pic.getUrl(),
								holder.commentHeads[j]);
					}
				}
			}
		}

		return convertView;
	}

	@Override
	public void onClick(View v) {

		System.out.println(v.getId());

		// Read once per click; null means nobody is logged in, which sends collect and like taps
		// to the login screen.
		User user = App.instance.user;
		// Each branch matches the clicked view's id; every view handled here carries its Post
		// under tag_tiezi, set in getView.
		if (v.getId() == R.id.riv_pic) {
			Post post = (Post) v.getTag(R.id.tag_tiezi);
			// A post with pictures opens the detail screen; otherwise, if it carries an ad, the
			// tap starts the ad download.
			if (post.getPics() != null && post.getPics().size() > 0) {
				ActivityNavigator.startActivityWithExtra(activity,
						TDetailActivity.class, post);
			} else if (post.getAd() != null) {
				AppConnect.getInstance(activity).downloadAd(activity,
						post.getAd().getAdId());
			}
		} else if (v.getId() == R.id.dcb_clo) {
			DrawableTextButton button = (DrawableTextButton) v;
			Post post = (Post) v.getTag(R.id.tag_tiezi);

			if (user == null) {
				ActivityNavigator.startActivityWithSlide(activity,
						LoginActivity.class);
			} else {
				// The button is flipped before the request, so doLikeOrCollect receives the new
				// state as its flag, together with the button itself.
				button.setChecked(!button.isChecked());
				LikeOrCollectAction.doLikeOrCollect(activity,
						"col", button.isChecked(), post,
						user.getId(), button);
			}
		} else if (v.getId() == R.id.dcb_like) {
			DrawableTextButton button = (DrawableTextButton) v;
			Post post = (Post) v.getTag(R.id.tag_tiezi);

			if (user == null) {
				ActivityNavigator.startActivityWithSlide(activity,
						LoginActivity.class);
			} else {
				button.setChecked(!button.isChecked());
				LikeOrCollectAction.doLikeOrCollect(activity,
						"like", button.isChecked(), post,
						user.getId(), button);
			}
		} else if (v.getId() == R.id.dcb_share) {
			Post post = (Post) v.getTag(R.id.tag_tiezi);
			ShareHelper.shareContent(activity, post);
		} else if (v.getId() == R.id.llComent) {
			Post post = (Post) v.getTag(R.id.tag_tiezi);
			ActivityNavigator
					.startActivityWithExtra(activity, CommentActivity.class,
							post);
		} else if (v.getId() == R.id.dbtn_download) {
			Post post = (Post) v.getTag(R.id.tag_tiezi);
			AppConnect.getInstance(activity).downloadAd(activity,
					post.getAd().getAdId());
		} else if (v.getId() == R.id.iv_head) {
			Post post = (Post) v.getTag(R.id.tag_tiezi);
			if (post.getUser() != null) {
				ActivityNavigator.startActivityWithExtra(activity,
						UserCenterActivity.class, post.getUser());
			}
		} else if (v.getId() == R.id.iv_reload) {
			// The icon hides at once; PostImageListener shows it again if the retry fails, and
			// since the retry passes true it also notifies the adapter's listener.
			v.setVisibility(View.GONE);
			Post post = (Post) v.getTag(R.id.tag_tiezi);
			ImageView picView = (ImageView) v.getTag(R.id.tag_pic);
			if (post != null && picView != null) {
				if (post.getPics() != null && post.getPics().size() > 0) {
					// The retry loads the first picture's URL again into the picture view stored
					// on the icon.
					loadImage(((Picture)post.getPics().get(0)).getUrl(), picView, true);
				}
			}
		}
	}

	/**
	 * Each call creates fresh listeners bound to this adapter and passes null for the display
	 * options.
	 */
	private void loadImage(String url, ImageView imageView,
			boolean callbackOnFail) {
		ImageLoader.getInstance().displayImage(url, imageView, null,
				new PostImageListener(this, callbackOnFail),
				new PostImageProgressListener(this));
	}
}
