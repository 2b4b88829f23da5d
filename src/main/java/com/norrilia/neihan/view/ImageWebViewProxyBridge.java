/*
 * Object that page scripts reach as "bridge". Its methods run on a WebView JavaScript thread, so
 * each one only posts a message code to the view's handler, which does the work on that handler's
 * thread.
 */
package com.norrilia.neihan.view;

import android.os.Message;
import android.webkit.JavascriptInterface;

class ImageWebViewProxyBridge {

	final ImageWebView webView;
	
	ImageWebViewProxyBridge(ImageWebView webView) {
		this.webView = webView;
	}
	
	@JavascriptInterface
	public void loadFinished(){
		// Written straight from the JavaScript thread, before the message is handled; the field is
		// not volatile.
		webView.loadFinished = true;
		Message msg = webView.handler.obtainMessage();
		msg.what = ImageWebView.MSG_LOADFINISH;
		webView.handler.sendMessage(msg);
	}
	
	/**
	 * The page calls this when its image is loaded; the view's listener hears of it through
	 * MSG_LOADIMAGE_FINISH.
	 */
	@JavascriptInterface
	public void loadImageFinished(){
		Message msg = webView.handler.obtainMessage();
		msg.what = ImageWebView.MSG_LOADIMAGE_FINISH;
		webView.handler.sendMessage(msg);
	}
	
	@JavascriptInterface
	public void singleTap(){
		Message msg = webView.handler.obtainMessage();
		msg.what = ImageWebView.MSG_SINGLETAP;
		webView.handler.sendMessage(msg);
	}
	
}
