// Stand-in for the Baidu Frontia SDK (sharing), not a rebuild: just enough for this app to run.
package com.baidu.frontia;

import com.baidu.frontia.api.FrontiaSocialShare;

public class Frontia {
	public static FrontiaSocialShare getSocialShare() {
		return new FrontiaSocialShare();
	}
}
