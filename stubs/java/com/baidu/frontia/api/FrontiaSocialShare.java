// Stand-in for the Baidu Frontia SDK (sharing), not a rebuild: just enough for this app to run.
package com.baidu.frontia.api;

import android.content.Context;
import android.util.Log;
import android.view.View;

/** show() logs what would be shared and answers the listener with success. */
public class FrontiaSocialShare {
	public enum FrontiaTheme {
		LIGHT
	}

	public void setContext(Context context) {
	}

	public void setClientId(String mediaType, String clientId) {
	}

	public void setClientName(String mediaType, String clientName) {
	}

	public void show(View parent, FrontiaSocialShareContent content, FrontiaTheme theme,
			FrontiaSocialShareListener listener) {
		Log.i("FrontiaSocialShare", "share: " + content);
		listener.onSuccess();
	}
}
