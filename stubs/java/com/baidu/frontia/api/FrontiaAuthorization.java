// Stand-in for the Baidu Frontia SDK (sharing), not a rebuild: just enough for this app to run.
package com.baidu.frontia.api;

public class FrontiaAuthorization {
	public enum MediaType {
		SINAWEIBO, QZONE, QQFRIEND, WEIXIN
	}
}
