// Replacement for ActionBar-PullToRefresh's layout (its served 0.5 apklib has another API):
// written from this app's callers, handing the work to support-v4's SwipeRefreshLayout.
package uk.co.senab.actionbarpulltorefresh.library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/** Pull-to-refresh around a list; the owner ends a refresh with setRefreshComplete(). */
public class PullToRefreshLayout extends SwipeRefreshLayout {
	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRefreshComplete() {
		setRefreshing(false);
	}
}
