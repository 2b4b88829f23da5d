package com.norrilia.neihan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norrilia.neihan.R;
import com.norrilia.neihan.model.ImageFile;

import java.util.List;

/**
 * The emoticons of one pack, one image per cell.
 */
public class EmoGridAdapter extends BaseAdapter {
	private final List<ImageFile> emoticons;
	private final Context context;

	public EmoGridAdapter(List<ImageFile> emoticons, Context context) {
		this.emoticons = emoticons;
		this.context = context;
	}

	public ImageFile getImageFile(int position) {
		return emoticons.get(position);
	}

	@Override
	public int getCount() {
		return emoticons.size();
	}

	@Override
	public Object getItem(int position) {
		return getImageFile(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		int size = (int) context.getResources().getDimension(R.dimen.emo_size) + 16;
		view.setLayoutParams(new AbsListView.LayoutParams(size, size));
		view.setImageResource(getImageFile(position).getId());
		return view;
	}
}
