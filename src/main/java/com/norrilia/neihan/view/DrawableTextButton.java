/*
 * Compound widget that inflates drawable_text_button and shows an icon, a title and a divider over
 * an inner Button. The icon switches between a normal and a checked drawable as the checked flag
 * changes. The title and the divider's visibility come from layout attributes and are set once, at
 * construction.
 */
package com.norrilia.neihan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrilia.neihan.R;

public class DrawableTextButton extends LinearLayout {
	private LayoutInflater inflater;
	private TextView titleView;

	private ImageView icon;
	private View divider;
	private Button button;
	private Drawable checkedIcon;
	private Drawable normalIcon;

	/**
	 * Only the attribute constructor inflates the layout; after this constructor every child view
	 * stays null, so getText, setText, setChecked and setEnabled would throw.
	 */
	public DrawableTextButton(Context context) {
		super(context);
	}

	public DrawableTextButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.drawable_text_button, this);

		icon = (ImageView) findViewById(R.id.dtb_iv);
		titleView = (TextView) findViewById(R.id.dtb_tv);
		button = (Button) findViewById(R.id.dtb_btn);
		divider = findViewById(R.id.vvv);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextButton);
		a.getColor(R.styleable.DrawableTextButton_dtbTextColor, 0x9A9A9A);
		String titleText = a.getString(R.styleable.DrawableTextButton_dtbText);
		// The unchecked and checked icons; either may be null.
		normalIcon = a.getDrawable(R.styleable.DrawableTextButton_dtbNormalIcon);
		checkedIcon = a.getDrawable(R.styleable.DrawableTextButton_dtbCheckedIcon);
		a.recycle();

		// Without a normal icon, the ImageView keeps whatever the layout gave it.
		if (normalIcon != null) {
			icon.setImageDrawable(normalIcon);
		}

		// The divider shows only next to a non-empty title; a null or empty title hides it and
		// takes back its space.
		if (titleText != null && !"".equals(titleText)) {
			titleView.setText(titleText);
			divider.setVisibility(View.VISIBLE);
		} else {
			divider.setVisibility(View.GONE);
		}
	}

	/**
	 * Only a flag, changed through setChecked; the inner button's clicks do not change it.
	 */
	boolean checked = false;

	public boolean isChecked() {
		return checked;
	}

	public String getText() {
		return titleView.getText().toString();
	}

	@SuppressWarnings("deprecation")
	public void setChecked(boolean checked) {
		this.checked = checked;
		if (checked) {
			if (checkedIcon != null) {
				icon.setImageDrawable(checkedIcon);
			}
		} else {
			if (normalIcon != null) {
				icon.setImageDrawable(normalIcon);
			}
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Only the inner button is enabled or disabled; this layout's own enabled state is left as
		// it was.
		button.setEnabled(enabled);
	}

	public void setText(String text) {
		titleView.setText(text);
	}
}
