/*
 * WebView for an image page that is driven through JavaScript. loadParams calls the page's init
 * function with a string argument. The page calls back through the "bridge" object, whose calls
 * the handler moves onto the thread that built the view. There, a load-finished signal re-sends
 * the last params, and tap and image-loaded signals go to tapListener. Zoom gestures stay on while
 * the zoom buttons are hidden, by a setting on API 11 and up or by reflection below that.
 */
package com.norrilia.neihan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ZoomButtonsController;

import java.lang.reflect.Field;

public class ImageWebView extends WebView {
	/**
	 * Created in the field initialiser, after the WebView constructor but before disableControls,
	 * so the bridge added there already sees a handler. The handler is bound to the constructing
	 * thread's looper.
	 */
	public Handler handler = new ImageWebViewHandler(this);
	/** Message codes that ImageWebViewProxyBridge sends and ImageWebViewHandler handles. */
	static final int MSG_SINGLETAP = 666;
	static final int MSG_LOADFINISH = 777;

	static final int MSG_LOADIMAGE_FINISH = 888;

	/**
	 * Set to true by the bridge on the JavaScript thread; nothing in this view resets it.
	 */
	public boolean loadFinished;

	private boolean beginLoadImage;
	private boolean loadImageFinished;

	/**
	 * Last value passed to loadParams with newlines removed; the handler uses it to call init
	 * again once the page reports it has loaded.
	 */
	String params;
	boolean shouldLoadAgain;

	public ImageWebView(Context context) {
		super(context);
		disableControls();
	}

	public ImageWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		disableControls();
	}

	public ImageWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		disableControls();
	}

	private ZoomButtonsController zoom_controll = null;

	@SuppressLint("NewApi")
	private void disableControls() {
		WebSettings settings = getSettings();
		// JavaScript must be on for the javascript: calls to init and for the page to reach the
		// bridge.
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		if (android.os.Build.VERSION.SDK_INT >= 8) {
			settings.setPluginState(WebSettings.PluginState.ON);
		}
		setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
		// Exposes the bridge to page scripts as window.bridge; its loadFinished, loadImageFinished
		// and singleTap methods are called from the page.
		addJavascriptInterface(new ImageWebViewProxyBridge(this), "bridge");
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			getSettings().setBuiltInZoomControls(true);
			// 隐藏缩放控件
			getSettings().setDisplayZoomControls(false);

		} else {
			// Older platforms have no setDisplayZoomControls, so the zoom buttons are hidden by
			// swapping the WebView's internal controller.
			hideZoomBar();
		}
	}

	/**
	 * Puts a ZoomButtonsController with hidden controls into WebView's private
	 * mZoomButtonsController field. If the field does not exist or cannot be set, the stack trace
	 * is printed and the default zoom buttons stay.
	 */
	private void hideZoomBar() {
		try {
			Field mZoomButtonsControllerField = WebView.class.getDeclaredField("mZoomButtonsController");
			mZoomButtonsControllerField.setAccessible(true);
			ZoomButtonsController zoom_controll = new ZoomButtonsController(this);
			zoom_controll.getZoomControls().setVisibility(View.GONE);
			try {
				mZoomButtonsControllerField.set(this, zoom_controll);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
	}

	public void loadParams(String params) {
		try {
			// Newlines are dropped before storing, so the stored value and the one sent now are
			// the same.
			params = params.replace("\n", "");
			this.params = params;
			// Tells the handler to call init again when the page signals that loading finished,
			// which covers a call made here before init was defined.
			shouldLoadAgain = true;
			System.out.println(params);
			// The argument is placed inside a single-quoted JavaScript string, so it is escaped
			// first. Null params throw on replace above; the catch below ignores it, leaving the
			// old params in place.
			this.loadUrl("javascript:init('" + escapeJsString(params) + "')");
		} catch (NullPointerException e) {

		}
	}

	/**
	 * Makes text safe inside a single-quoted JavaScript string literal within a javascript: URL.
	 * Quotes and backslashes are escaped, CR, LF and the two Unicode line separators become
	 * escapes, and '%' becomes \x25 so the URL cannot read it as a percent escape. Example: it's
	 * becomes it\'s.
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

	/**
	 * Receives single taps and image-loaded events on the handler's thread; may be null, in which
	 * case those events are dropped.
	 */
	public ImageWebViewListener tapListener;

	public interface ImageWebViewListener {
		void singleTap();

		void loadImageFinished();

	}

}
