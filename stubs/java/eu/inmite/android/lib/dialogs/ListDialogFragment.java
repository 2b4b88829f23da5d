// Replacement for the unserved android-styled-dialogs library: written from this app's callers.
package eu.inmite.android.lib.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/** A list of choices answering the host's IListDialogListener with the chosen value and index. */
public class ListDialogFragment extends BaseDialogFragment {

	public static ListDialogBuilder createBuilder(Context context, FragmentManager manager) {
		return new ListDialogBuilder(manager);
	}

	@Override
	protected Builder build(Builder builder) {
		final String[] items = getArguments().getStringArray("items");
		ListView list = new ListView(getActivity());
		list.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, items));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dismiss();
				if (getActivity() instanceof IListDialogListener) {
					((IListDialogListener) getActivity()).onListItemSelected(items[position], position);
				}
			}
		});
		builder.setView(list);
		builder.setNegativeButton(getArguments().getString("cancel"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		return builder;
	}

	public static class ListDialogBuilder {
		private final FragmentManager manager;
		private final Bundle args = new Bundle();

		ListDialogBuilder(FragmentManager manager) {
			this.manager = manager;
		}

		public ListDialogBuilder setItems(String[] items) {
			args.putStringArray("items", items);
			return this;
		}

		public ListDialogBuilder setCancelButtonText(String text) {
			args.putString("cancel", text);
			return this;
		}

		public ListDialogFragment show() {
			ListDialogFragment fragment = new ListDialogFragment();
			fragment.setArguments(args);
			fragment.show(manager, "list_dialog");
			return fragment;
		}
	}
}
