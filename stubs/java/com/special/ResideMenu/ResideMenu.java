// Replacement for the unserved ResideMenu library: written from this app's caller
// (MainActivityReside).
package com.special.ResideMenu;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A side menu laid over the activity's window: a column of text items on the left that opens and
 * closes on request; tapping outside it closes it.
 */
public class ResideMenu extends FrameLayout {
	private final LinearLayout items;
	private OnMenuListener listener;

	/** Told when the menu opens and closes. */
	public interface OnMenuListener {
		void openMenu();

		void closeMenu();
	}

	public ResideMenu(Activity activity) {
		super(activity);
		setBackgroundColor(0x88000000);
		items = new LinearLayout(activity);
		items.setOrientation(LinearLayout.VERTICAL);
		items.setBackgroundColor(Color.rgb(40, 44, 52));
		items.setPadding(24, 48, 48, 24);
		addView(items, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT));
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeMenu();
			}
		});
		setVisibility(GONE);
	}

	public void attachToActivity(Activity activity) {
		((ViewGroup) activity.getWindow().getDecorView()).addView(this);
	}

	public void setMenuListener(OnMenuListener listener) {
		this.listener = listener;
	}

	/** Adds an item; a tap closes the menu, then runs the action. */
	public TextView addMenuItem(String title, final OnClickListener action) {
		TextView item = new TextView(getContext());
		item.setText(title);
		item.setTextColor(Color.WHITE);
		item.setTextSize(18);
		item.setPadding(0, 24, 0, 24);
		item.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeMenu();
				action.onClick(v);
			}
		});
		items.addView(item);
		return item;
	}

	public boolean isOpened() {
		return getVisibility() == VISIBLE;
	}

	public void openMenu() {
		setVisibility(VISIBLE);
		bringToFront();
		if (listener != null) {
			listener.openMenu();
		}
	}

	public void closeMenu() {
		setVisibility(GONE);
		if (listener != null) {
			listener.closeMenu();
		}
	}
}
