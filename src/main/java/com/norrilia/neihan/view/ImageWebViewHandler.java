/*
 * Handler, on the looper of the thread that built the ImageWebView, that turns bridge messages
 * into view actions. A tap or image-loaded message calls tapListener, and a load-finished message
 * calls the page's init again with the stored params.
 */
package com.norrilia.neihan.view;

import android.os.Handler;
import android.os.Message;

class ImageWebViewHandler extends Handler {

	final ImageWebView webView;
	
	ImageWebViewHandler(ImageWebView webView) {
		this.webView = webView;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// A listener set after the message was sent still receives it, because the field is read
		// when the message is handled.
		case ImageWebView.MSG_SINGLETAP:
			if (webView.tapListener != null)
				webView.tapListener.singleTap();
			break;

		case ImageWebView.MSG_LOADFINISH:
			// Runs only when loadParams has stored a value; until then, page loads do not call
			// init.
			if(webView.params != null&&webView.shouldLoadAgain)
				webView.loadUrl("javascript:init('" + escapeJsString(webView.params) + "')");
			break;
			
		case ImageWebView.MSG_LOADIMAGE_FINISH:
			if(webView.tapListener !=null)
				webView.tapListener.loadImageFinished();
			break;
		}
	}

	/**
	 * Escaping rules match ImageWebView.escapeJsString; the two copies must stay in step, or init
	 * calls made before and after page load would differ.
	 */
	private static String escapeJsString(String value) {
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char ch = value.charAt(i);
			switch (ch) {
			case '\\':
				sb.append("\\\\");
				break;
			case '\'':
				sb.append("\\'");
				break;
			case '"':
				sb.append("\\\"");
				break;
			case '\r':
				sb.append("\\r");
				break;
			case '\n':
				sb.append("\\n");
				break;
			case '%':
				sb.append("\\x25");
				break;
			case 0x2028:
				sb.append("\\u2028");
				break;
			case 0x2029:
				sb.append("\\u2029");
				break;
			default:
				sb.append(ch);
			}
		}
		return sb.toString();
	}
	
}
