// Replacement for the unserved HListView library: written from this app's callers.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/** A horizontally scrolling row that shows every view of its adapter. */
public abstract class AdapterView<T extends Adapter> extends HorizontalScrollView {
	private final LinearLayout row;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			populate();
		}
	};
	private T adapter;
	private OnItemClickListener listener;

	/** Item click listener of an HListView. */
	public interface OnItemClickListener {
		void onItemClick(AdapterView<?> parent, View view, int position, long id);
	}

	public AdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		row = new LinearLayout(context);
		addView(row);
	}

	public void setAdapter(T adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		populate();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	private void populate() {
		row.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			final View child = adapter.getView(i, null, row);
			child.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onItemClick(AdapterView.this, child, position, adapter.getItemId(position));
					}
				}
			});
			row.addView(child);
		}
	}
}
