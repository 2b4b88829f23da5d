/*
 * TextView that redraws itself about every 200 ms while attached. A RefreshThread loops until
 * running turns false and posts messages to a handler, which calls postInvalidate. Detaching stops
 * the loop, and attaching again starts a new thread.
 */
package com.norrilia.neihan.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 包含定时刷新的TextView
 **/
public class RefreshTextView extends TextView {

	public RefreshTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Field initialisers have already run, so running is true and handler exists before the
		// thread starts; the thread starts even before the view is attached.
		startUpdating();
	}

	public RefreshTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		startUpdating();
	}

	/**
	 * The refresh thread's loop ends once this is false, which detaching from the window sets.
	 */
	volatile boolean running = true;
	Handler handler = new RefreshHandler(this);

	/**
	 * Each call starts another thread; callers outside attach could run several loops at once.
	 */
	public void startUpdating() {
		RefreshThread thread = new RefreshThread(this, "update");
		thread.start();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Only a stopped view starts a thread, so the first attach after construction does not add
		// a second loop.
		if (!running) {
			running = true;
			startUpdating();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// The thread sees this at its next check, so one more message may arrive after detaching.
		running = false;
		super.onDetachedFromWindow();
	}

}
