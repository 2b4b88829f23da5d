package com.norrilia.neihan.emoticon.net;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norrilia.neihan.emoticon.CroutonHelper;
import com.norrilia.neihan.emoticon.RemoteApi;
import com.norrilia.neihan.view.LoadingDialog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.droidparts.net.http.HTTPException;

/**
 * Runs one RemoteApi request off the UI thread and answers the callback on the UI thread.
 */
public class HttpRequest {
	/**
	 * RemoteApi shares one HTTP client that can't serve two requests at once, so every request and
	 * RequestQueue runs on this one thread, in turn.
	 */
	static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

	private final Context context;
	private final String message;
	private final HttpMode mode;

	private HttpRequest(Context context, String message, HttpMode mode) {
		this.context = context;
		this.message = message;
		this.mode = mode;
	}

	public static HttpRequest create(Context context, String message, HttpMode mode) {
		return new HttpRequest(context, message, mode);
	}

	/** POSTs json as the query and parses the reply as clazz. */
	public void request(String url, String json, Class<?> clazz, AsyncCallback callback) {
		execute(url, json, clazz, callback, true);
	}

	/** GETs url and parses the reply as clazz. */
	public void send(String url, Class<?> clazz, AsyncCallback callback) {
		execute(url, null, clazz, callback, false);
	}

	private void execute(final String url, final String json, final Class<?> clazz,
			final AsyncCallback callback, final boolean post) {
		// The dialog or Crouton is shown on the calling thread, so call execute from the UI thread
		// in those modes.
		final LoadingDialog dialog = mode == HttpMode.Dialog ? LoadingDialog.show(context) : null;
		if (dialog != null) {
			dialog.setMessage(message);
			dialog.show();
		} else if (mode == HttpMode.Crouton && context instanceof Activity) {
			CroutonHelper.showConfirm((Activity) context, message);
		}
		final Handler main = new Handler(Looper.getMainLooper());
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Object result = null;
				Exception error = null;
				try {
					// Any Exception, runtime ones included, is caught here and handed to the
					// callback, so it never ends the executor thread.
					result = post ? RemoteApi.postAs(context, url, json, clazz)
							: RemoteApi.fetchAs(context, url, clazz);
				} catch (Exception e) {
					error = e;
				}
				// Copied into finals so the posted Runnable can read them.
				final Object done = result;
				final Exception failure = error;
				main.post(new Runnable() {
					@Override
					public void run() {
						// The dialog is dismissed before any callback runs, on success and on
						// failure.
						if (dialog != null) {
							dialog.dismiss();
						}
						// HTTPException is tested first because it is also an Exception. Every
						// other failure goes to onError, and success goes to onComplate.
						if (failure instanceof HTTPException) {
							callback.onHttpError((HTTPException) failure);
						} else if (failure != null) {
							callback.onError(failure);
						} else {
							callback.onComplate(done);
						}
					}
				});
			}
		});
	}
}
