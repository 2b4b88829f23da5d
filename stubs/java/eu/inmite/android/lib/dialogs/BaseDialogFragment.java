// Replacement for the unserved android-styled-dialogs library: written from this app's callers.
package eu.inmite.android.lib.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog fragment whose content a subclass describes in build(Builder): a title, a message or a
 * view, and up to three buttons.
 */
public abstract class BaseDialogFragment extends DialogFragment {

	protected abstract Builder build(Builder builder);

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity());
		Builder builder = build(new Builder(getActivity()));
		if (builder.title == null) {
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		} else {
			dialog.setTitle(builder.title);
		}
		dialog.setContentView(builder.createView());
		return dialog;
	}

	public static class Builder {
		final Context context;
		CharSequence title;
		CharSequence message;
		View view;
		private final LinearLayout buttons;

		public Builder(Context context) {
			this.context = context;
			buttons = new LinearLayout(context);
		}

		public Builder setTitle(CharSequence title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(CharSequence message) {
			this.message = message;
			return this;
		}

		public Builder setView(View view) {
			this.view = view;
			return this;
		}

		public Builder setPositiveButton(CharSequence text, View.OnClickListener listener) {
			return addButton(text, listener);
		}

		public Builder setNeutralButton(CharSequence text, View.OnClickListener listener) {
			return addButton(text, listener);
		}

		public Builder setNegativeButton(CharSequence text, View.OnClickListener listener) {
			return addButton(text, listener);
		}

		private Builder addButton(CharSequence text, View.OnClickListener listener) {
			Button button = new Button(context);
			button.setText(text);
			button.setOnClickListener(listener);
			buttons.addView(button, new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			return this;
		}

		View createView() {
			LinearLayout root = new LinearLayout(context);
			root.setOrientation(LinearLayout.VERTICAL);
			if (message != null) {
				TextView text = new TextView(context);
				text.setText(message);
				text.setPadding(24, 24, 24, 24);
				root.addView(text);
			}
			if (view != null) {
				root.addView(view);
			}
			root.addView(buttons);
			return root;
		}
	}
}
