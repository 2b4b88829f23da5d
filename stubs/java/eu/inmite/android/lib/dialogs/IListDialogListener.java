// Replacement for the unserved android-styled-dialogs library: written from this app's callers.
package eu.inmite.android.lib.dialogs;

/** Implemented by the host activity of a ListDialogFragment. */
public interface IListDialogListener {
	void onListItemSelected(String value, int number);
}
