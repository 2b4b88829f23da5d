// Stand-in for the Baidu Frontia SDK (sharing), not a rebuild: just enough for this app to run.
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
