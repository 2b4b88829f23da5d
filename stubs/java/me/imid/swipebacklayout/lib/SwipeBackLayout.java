// Replacement for the unserved SwipeBackLayout library: written from this app's callers.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps an activity's content; a drag that starts at the left edge moves the content with the
 * finger and finishes the activity once it passes a third of the width.
 */
public class SwipeBackLayout extends FrameLayout {
	private static final int EDGE_DP = 20;
	private Activity activity;
	private View content;
	private boolean enabled = true;
	private boolean dragging;
	private float startX;

	public SwipeBackLayout(Context context) {
		super(context);
	}

	public void setEnableGesture(boolean enable) {
		enabled = enable;
	}

	/**
	 * Jumps the content off-screen and finishes at once, unlike the library, which slides it out
	 * with an animation first.
	 */
	public void scrollToFinishActivity() {
		if (content != null) {
			content.setTranslationX(getWidth());
		}
		activity.finish();
	}

	/** Moves the decor view's content into this layout. */
	public void attachToActivity(Activity activity) {
		this.activity = activity;
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		content = decor.getChildAt(0);
		decor.removeView(content);
		addView(content);
		decor.addView(this);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (enabled && event.getAction() == MotionEvent.ACTION_DOWN
				&& event.getX() < EDGE_DP * getResources().getDisplayMetrics().density) {
			dragging = true;
			startX = event.getX();
		}
		return dragging || super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!dragging) {
			return super.onTouchEvent(event);
		}
		float dx = Math.max(0, event.getX() - startX);
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			content.setTranslationX(dx);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			if (dx > getWidth() / 3f) {
				scrollToFinishActivity();
			} else {
				content.setTranslationX(0);
			}
			break;
		default:
			break;
		}
		return true;
	}
}
