/*
 * Callback interface that passes a clicked View to its implementer.
 */
package com.norrilia.neihan.listener;

import android.view.View;

public interface FragmentClickListener {
	public void OnFragmentClick(View view);
}
