// Replacement for the unserved HListView library: written from this app's callers.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

/** A horizontal list of an adapter's views. */
public class HListView extends AdapterView<ListAdapter> {
	public HListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
