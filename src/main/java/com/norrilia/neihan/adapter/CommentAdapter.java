package com.norrilia.neihan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norrilia.neihan.R;
import com.norrilia.neihan.emoticon.TimeUtils;
import com.norrilia.neihan.model.Comment;
import com.norrilia.neihan.view.EmoTextView;

import java.util.List;

/**
 * Comment rows: floor, author's nickname and avatar, the text with emoticons, and how long ago.
 */
public class CommentAdapter extends BaseAdapter {
	private final List<Comment> comments;
	private final LayoutInflater inflater;

	public CommentAdapter(List<Comment> comments, Context context) {
		this.comments = comments;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_comment, parent, false);
		}
		Comment comment = comments.get(position);
		((TextView) convertView.findViewById(R.id.tv_c_floor)).setText(comment.floor + "楼");
		((TextView) convertView.findViewById(R.id.tv_c_name)).setText(comment.getUser().getNickName());
		((TextView) convertView.findViewById(R.id.tv_c_date)).setText(TimeUtils.formatElapsedText(comment.getDate()));
		EmoTextView content = (EmoTextView) convertView.findViewById(R.id.tv_c_content);
		content.setText("");
		content.setEmoText(comment.getContent());
		ImageView head = (ImageView) convertView.findViewById(R.id.iv_c_head);
		head.setImageResource(R.drawable.img_load_bg);
		if (comment.getUser().getPic() != null) {
			ImageLoader.getInstance().displayImage(comment.getUser().getPic().getUrl(), head);
		}
		return convertView;
	}
}
