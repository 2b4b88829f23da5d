/*
 * Button that draws its left icon and its text as one horizontally centred group. Before the
 * normal drawing, it shifts the canvas right by half of the width the group does not use.
 */
package com.norrilia.neihan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 
 * 直接继承Button，这样可以保留Button的很多属性，重写onDraw方法，达到居中的效果 <br>
 */
public class DrawableCenterButton extends Button {

	public DrawableCenterButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DrawableCenterButton(Context context) {
		super(context);
	}

	public DrawableCenterButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas c) {
		Drawable[] drawables = getCompoundDrawables();
		// With no left drawable, the canvas is not moved and the button draws as a plain Button.
		if (drawables != null) {
			Drawable drawableLeft = drawables[0];
			if (drawableLeft != null) {
				float textWidth = getPaint().measureText(getText().toString());
				int drawablePadding = getCompoundDrawablePadding();
				int drawableWidth = drawableLeft.getIntrinsicWidth();
				// Example: icon 40, padding 10, text 110 gives a group 160 wide; on a 300 px
				// button the canvas moves (300 - 160) / 2 = 70 px.
				float bodyWidth = drawableWidth + textWidth + drawablePadding;
				c.translate((getWidth() - bodyWidth) / 2, 0);
			}
		}
		super.onDraw(c);
	}

	@Override
	public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
		super.setCompoundDrawables(left, top, right, bottom);
		// Setting new drawables changes the group width, so the button is redrawn and the offset
		// is worked out again.
		postInvalidate();
	}
}
