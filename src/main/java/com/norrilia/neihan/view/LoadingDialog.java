/*
 * Progress dialog with an animated icon and an optional text line. show keeps the newest dialog in
 * a static field, and several methods work only while that field is set. Child views are bound and
 * the animation started in onWindowFocusChanged, so the text views are null until the window first
 * gains focus. A delayed dismiss goes through DismissTask and DismissHandler.
 */
package com.norrilia.neihan.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrilia.neihan.R;

/** 自定义的进度条 **/
public class LoadingDialog extends Dialog {

	/**
	 * Replaced on every show call, so it always holds the latest dialog; it is never cleared.
	 */
	static LoadingDialog instance = null;
	/**
	 * Built on the constructing thread, whose looper then runs the delayed dismiss.
	 */
	Handler handler = new DismissHandler(this);
	TextView messageView;
	ImageView icon;
	private String message;
	private Context context = null;

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	/**
	 * Builds and configures the dialog but does not display it; the caller must call show() on the
	 * result. The back key cancels it, while a touch outside does not.
	 */
	public static LoadingDialog show(Context context) {
		instance = new LoadingDialog(context, R.style.CustomProgressDialog);
		instance.setContentView(R.layout.loadingdialog);
		instance.getWindow().getAttributes().gravity = Gravity.CENTER;
		instance.setCancelable(true);
		instance.setCanceledOnTouchOutside(false);
		return instance;
	}

	/** 设置进度 **/
	public void setProgress(int progress) {
		if (instance != null) {
			// Throws if called before the first focus change, because messageView is still null
			// then.
			messageView.setVisibility(View.VISIBLE);
			// Replaces any message text with a percentage, e.g. 45 becomes "45%".
			messageView.setText(new StringBuilder().append(progress).append("%").toString());
		}
	}

	/** 设置提示信息 **/
	public void setMessage(String message) {
		// Stored only; it reaches the screen on the next focus change.
		this.message = message;
	}

	/** 延迟消失 **/
	public void dismissDelayed(int millis) {
		// A dialog that is not showing ignores the request, and a later show does not bring it
		// back.
		if (instance != null && instance.isShowing()) {
			handler.postDelayed(new DismissTask(this), millis);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Views are looked up on every focus change; an empty or null message hides the text line.
		if (instance != null) {
			icon = (ImageView) instance.findViewById(R.id.iv_dialogimg);
			messageView = (TextView) instance.findViewById(R.id.tv_dialog_msg);
			if (message != null)
				messageView.setText(message);
			if (TextUtils.isEmpty(message)) {
				messageView.setVisibility(View.GONE);
			}

			// The icon's background must be an AnimationDrawable, or this cast throws.
			AnimationDrawable a = (AnimationDrawable) icon.getBackground();
			a.start();
		}
	}

}
