/*
 * Settings row that inflates ucenter_button and fills an icon, a title and right-hand text from
 * layout attributes, with both texts in one colour. Only the right-hand text can be changed
 * afterwards.
 */
package com.norrilia.neihan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrilia.neihan.R;

/**
 * Row with an icon, a title and right-hand text. Both constructors inflate ucenter_button and bind
 * the views; without attributes the icon and texts start empty.
 */
public class UCenterButton extends LinearLayout {
	private LayoutInflater inflater;
	private TextView titleView;

	private ImageView icon;
	private TextView rightTextView;
	/**
	 * Not read or changed anywhere in this class.
	 */
	boolean checked = false;

	public UCenterButton(Context context) {
		// Passing null attributes keeps one inflation path; the typed array then holds only
		// defaults.
		this(context, null);
	}

	public UCenterButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.ucenter_button, this);

		icon = (ImageView) findViewById(R.id.uc_icon);
		titleView = (TextView) findViewById(R.id.uc_title);
		rightTextView = (TextView) findViewById(R.id.uc_right_txt);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UCenterButton);
		// The text colour defaults to dark_text.
		int color = a.getColor(R.styleable.UCenterButton_ucTextColor,
				getResources().getColor(R.color.dark_text));
		String titleText = a.getString(R.styleable.UCenterButton_ucTitle);
		String rightText = a.getString(R.styleable.UCenterButton_ucRightText);
		Drawable drawable = a.getDrawable(R.styleable.UCenterButton_ucIcon);
		a.recycle();
		// A missing ucIcon gives null, which clears the ImageView.
		icon.setImageDrawable(drawable);
		// One colour is used for both the title and the right text.
		titleView.setTextColor(color);
		rightTextView.setTextColor(color);
		titleView.setText(titleText);
		rightTextView.setText(rightText);
	}

	public void setRightText(String text) {
		rightTextView.setText(text);
	}

}
