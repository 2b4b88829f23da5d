// Stand-in for the Baidu Frontia SDK (sharing), not a rebuild: just enough for this app to run.
package com.baidu.frontia.activity.share;

import android.app.Activity;
import android.os.Bundle;

/** The WeChat share callback screen: handles the intent and closes. */
public class FrontiaWeixinShareActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleIntent();
		finish();
	}

	protected boolean handleIntent() {
		return getIntent() != null;
	}
}
