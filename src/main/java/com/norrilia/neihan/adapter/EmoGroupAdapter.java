/*
 * Gives a grid or list one square image cell per element of groups. Each element is cast to Group,
 * and its getId() value is used as the drawable resource id for the cell.
 */
package com.norrilia.neihan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norrilia.neihan.model.Group;

import java.util.List;

/**
 * One cell per emoticon pack, showing the pack's image.
 */
public class EmoGroupAdapter extends BaseAdapter {
	private final List groups;
	private final Context context;

	public EmoGroupAdapter(List groups, Context context) {
		this.groups = groups;
		this.context = context;
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses convertView only when it is already an ImageView, so a recycled view of another
		// type is never cast.
		ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		// Converts 48 density-independent pixels to pixels, so at density 2.0 the cell is 96 px
		// square.
		int size = (int) (48 * context.getResources().getDisplayMetrics().density);
		view.setLayoutParams(new ViewGroup.LayoutParams(size, size));
		view.setPadding(8, 8, 8, 8);
		view.setImageResource(((Group) groups.get(position)).getId());
		return view;
	}
}
