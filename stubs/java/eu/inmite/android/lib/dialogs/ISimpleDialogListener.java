// Replacement for the unserved android-styled-dialogs library: written from this app's callers.
package eu.inmite.android.lib.dialogs;

/** Implemented by the host activity of a SimpleDialogFragment. */
public interface ISimpleDialogListener {
	void onPositiveButtonClicked(int requestCode);

	void onNegativeButtonClicked(int requestCode);

	void onNeutralButtonClicked(int requestCode);
}
