// Replacement for the unserved HListView library, under the name this app's caller uses.
package it.sephiroth.android.library.widget;

import android.view.View;

/** Item click listener of an HListView. */
public interface t {
	void a(AdapterView<?> parent, View view, int position, long id);
}
