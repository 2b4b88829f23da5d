// Replacement for the unserved SwipeBackLayout library: written from this app's callers.
package me.imid.swipebacklayout.lib.app;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/** What a swipe-back activity offers. */
public interface SwipeBackActivityBase {
	SwipeBackLayout getSwipeBackLayout();

	void setSwipeBackEnable(boolean enable);

	void scrollToFinishActivity();
}
