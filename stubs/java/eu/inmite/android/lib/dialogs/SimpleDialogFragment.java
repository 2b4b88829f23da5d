// Replacement for the unserved android-styled-dialogs library: written from this app's callers.
package eu.inmite.android.lib.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

/**
 * A message dialog answering the host's ISimpleDialogListener with its request code; subclasses
 * override build() for their own content.
 */
public class SimpleDialogFragment extends BaseDialogFragment {

	public static SimpleDialogBuilder createBuilder(Context context, FragmentManager manager) {
		return new SimpleDialogBuilder(manager);
	}

	@Override
	protected Builder build(Builder builder) {
		final Bundle args = getArguments();
		final int requestCode = args.getInt("request_code");
		builder.setTitle(args.getString("title")).setMessage(args.getString("message"));
		if (args.getString("positive") != null) {
			builder.setPositiveButton(args.getString("positive"), answer(requestCode, true));
		}
		if (args.getString("negative") != null) {
			builder.setNegativeButton(args.getString("negative"), answer(requestCode, false));
		}
		return builder;
	}

	/** Closes the dialog and tells the host which button was pressed. */
	private View.OnClickListener answer(final int requestCode, final boolean positive) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (getActivity() instanceof ISimpleDialogListener) {
					ISimpleDialogListener host = (ISimpleDialogListener) getActivity();
					if (positive) {
						host.onPositiveButtonClicked(requestCode);
					} else {
						host.onNegativeButtonClicked(requestCode);
					}
				}
			}
		};
	}

	public static class SimpleDialogBuilder {
		private final FragmentManager manager;
		private final Bundle args = new Bundle();

		SimpleDialogBuilder(FragmentManager manager) {
			this.manager = manager;
		}

		public SimpleDialogBuilder setTitle(String title) {
			args.putString("title", title);
			return this;
		}

		public SimpleDialogBuilder setMessage(String message) {
			args.putString("message", message);
			return this;
		}

		public SimpleDialogBuilder setPositiveButtonText(String text) {
			args.putString("positive", text);
			return this;
		}

		public SimpleDialogBuilder setNegativeButtonText(String text) {
			args.putString("negative", text);
			return this;
		}

		public SimpleDialogBuilder setRequestCode(int requestCode) {
			args.putInt("request_code", requestCode);
			return this;
		}

		public SimpleDialogFragment show() {
			SimpleDialogFragment fragment = new SimpleDialogFragment();
			fragment.setArguments(args);
			fragment.show(manager, "simple_dialog");
			return fragment;
		}
	}
}
