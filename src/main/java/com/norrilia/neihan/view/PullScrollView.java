/*
 * ScrollView that, at the top of its content, lets the user pull the header and the first child
 * down and springs them back on release. Touch handling moves through ScrollState: the direction
 * of the first movement from NORMAL fixes UP or DOWN for the gesture. During a DOWN pull, both
 * views are laid out by hand, and the content's rectangle before the pull is kept in originalRect.
 * setHeader must be called before any touch, and the pull works only once the first child has been
 * captured after inflation.
 */
package com.norrilia.neihan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

import com.norrilia.neihan.R;

public class PullScrollView extends ScrollView {
	private View header;
	private View content;

	/**
	 * Y where the drag distance is measured from; it is reset at ACTION_DOWN and again when the
	 * scroll reaches the top during a move.
	 */
	private float touchStartY;
	private int currentTop;
	private int originTop;
	private int originBottom;
	private int currentBottom;
	/**
	 * Read from attributes but not used by the touch logic.
	 */
	private int headerHeight;
	/**
	 * Slack used by the layout check in handleMove; -1 when the attribute is absent.
	 */
	private int footerHeight;
	private OnTurnListener turnListener;

	/**
	 * Content bounds before the pull; empty means no pull is in progress.
	 */
	private Rect originalRect = new Rect();
	/**
	 * While true, onTouchEvent reports the event as handled without passing it to ScrollView.
	 */
	private boolean consumed = false;
	private boolean dragging = false;

	/**
	 * Set when scrolling reaches the top, so the next move starts measuring from there and the
	 * pull does not jump.
	 */
	private boolean reachedTop = false;

	private ScrollState scrollState = ScrollState.NORMAL;

	public PullScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	public PullScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public PullScrollView(Context context) {
		super(context);
		initAttributes(context, null);
	}

	/**
	 * Lays both views back out at their starting bounds, with 200 ms slide animations, and clears
	 * originalRect.
	 */
	private void resetPosition() {
		TranslateAnimation headerAnimation = new TranslateAnimation(0.0F, 0.0F, Math.abs(originTop - currentTop),
				0.0F);
		headerAnimation.setDuration(200L);
		header.startAnimation(headerAnimation);
		header.layout(header.getLeft(), originTop, header.getRight(), originBottom);
		TranslateAnimation contentAnimation = new TranslateAnimation(0.0F, 0.0F, content.getTop(), originalRect.top);
		contentAnimation.setDuration(200L);
		this.content.startAnimation(contentAnimation);
		this.content.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
		originalRect.setEmpty();
		// The header moves a quarter of the drag, so onTurn needs a drag over 400 px: at y = 404,
		// currentTop = originTop + 101.
		if (currentTop > originTop + 100 && turnListener != null)
			turnListener.onTurn();
	}

	@SuppressLint("NewApi")
	private void initAttributes(Context context, AttributeSet attrs) {
		// Stops the built-in edge glow and overscroll, so only the manual pull shows at the edges.
		this.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs,
					R.styleable.PullScrollView);
			if (typedArray != null) {
				// -1 when the attribute is absent.
				headerHeight = (int) typedArray.getDimension(R.styleable.PullScrollView_psvHeaderHeight, -1.0F);
				footerHeight = (int) typedArray.getDimension(R.styleable.PullScrollView_psvFooterHeight, -1.0F);
				typedArray.recycle();
			}
		}
	}

	private void handleTouch(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// Only a pull that actually moved the views is reset; afterwards dragging and consumed
			// are cleared for the next gesture.
			if (isPulling())
				resetPosition();
			if (getScrollY() == 0)
				scrollState = ScrollState.NORMAL;
			dragging = false;
			consumed = false;
			break;
		case MotionEvent.ACTION_MOVE:
			handleMove(event);
			break;
		default:
			break;
		}
	}

	private void handleMove(MotionEvent event) {
		// At the top, the direction is chosen again, so a gesture that scrolled up and came back
		// can start pulling down.
		if (getScrollY() == 0) {
			scrollState = ScrollState.NORMAL;
			if (reachedTop) {
				reachedTop = false;
				touchStartY = event.getY();
			}
		}
		float y = event.getY() - touchStartY;
		// The direction is locked from NORMAL only; later changes of sign inside the same gesture
		// are clamped instead.
		if (y < 0 && scrollState == ScrollState.NORMAL)
			scrollState = ScrollState.UP;
		else if (y > 0 && scrollState == ScrollState.NORMAL)
			scrollState = ScrollState.DOWN;

		if (scrollState == ScrollState.UP) {
			y = (y >= 0) ? 0 : y;
			dragging = false;
			consumed = false;
		} else if (scrollState == ScrollState.DOWN) {
			// The pull starts only once the finger has moved farther down than the scroll offset,
			// i.e. the content is at the top.
			if (getScrollY() <= y) {
				consumed = true;
				dragging = true;
			}
			y = y >= 0 ? y : 0;
		}
		if (dragging) {
			// Captured on the first dragging move and reused, so the offsets are always measured
			// from where the content began.
			if (originalRect.isEmpty())
				originalRect.set(content.getLeft(), content.getTop(), content.getRight(), content.getBottom());
			// the header moves a quarter of the drag distance, the content half of it
			float headerOffset = y * 0.5F * 0.5F;
			currentTop = (int) (originTop + headerOffset);
			currentBottom = (int) (originBottom + headerOffset);
			float contentOffset = y * 0.5F;
			// Views move only while the header's bottom, less footerHeight, stays at or below the
			// content's new top. Example: header bottom 500, footer 100, content top 300, y = 200
			// gives 550 - 100 = 450 >= 400, so both move.
			if (currentBottom - footerHeight >= (int) (originalRect.top + contentOffset)) {
				content.layout(originalRect.left, (int) (originalRect.top + contentOffset), originalRect.right,
						(int) (originalRect.bottom + contentOffset));
				header.layout(header.getLeft(), currentTop, header.getRight(), currentBottom);
			}
		}
	}

	private boolean isPulling() {
		return (!originalRect.isEmpty()) && dragging;
	}

	@Override
	protected void onFinishInflate() {
		// Only the first child moves during a pull; with no child, touches go straight to
		// ScrollView.
		if (getChildCount() > 0)
			content = getChildAt(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchStartY = event.getY();
			// The header's bounds at touch start are the rest position the pull is measured from
			// and returned to; header must not be null here.
			originTop = currentTop = this.header.getTop();
			originBottom = currentBottom = this.header.getBottom();
		}

		return super.onInterceptTouchEvent(event);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (getScrollY() == 0)
			reachedTop = true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (content != null) {
			handleTouch(event);
		}
		// While pulling, events are kept from ScrollView so it does not scroll at the same time.
		return consumed || super.onTouchEvent(event);
	}

	public void setHeader(View header) {
		this.header = header;
	}

	public void setOnTurnListener(OnTurnListener listener) {
		this.turnListener = listener;
	}

}
