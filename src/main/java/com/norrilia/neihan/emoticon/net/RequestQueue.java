package com.norrilia.neihan.emoticon.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import org.droidparts.net.http.HTTPException;

/**
 * Runs its steps one after another, in the order they were added, on HttpRequest's background
 * thread (steps made for the UI thread are handed to it and waited for). Each step gets the previous
 * step's NetResponse. When a step throws, its own error handler runs and every later step gets
 * onFailure() instead of running.
 */
public class RequestQueue {
	private final Context context;
	private final List<NetRequest> tasks = new ArrayList<NetRequest>();
	private final Handler main = new Handler(Looper.getMainLooper());
	private boolean cancelable = true;
	private boolean showProgress;
	private String tag;
	private ProgressDialog progressDialog;

	public RequestQueue(Context context) {
		this.context = context;
	}

	public RequestQueue add(NetRequest task) {
		tasks.add(task);
		return this;
	}

	public RequestQueue setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return this;
	}

	public RequestQueue setTag(String tag) {
		this.tag = tag;
		return this;
	}

	public RequestQueue setShowProgress(boolean showProgress) {
		this.showProgress = showProgress;
		return this;
	}

	/** Shows percent (0 to 100) in the progress dialog; callable from any thread. */
	public void setProgress(final int percent) {
		main.post(new Runnable() {
			@Override
			public void run() {
				if (progressDialog != null) {
					progressDialog.setProgress(percent);
				}
			}
		});
	}

	/**
	 * Builds and shows the dialog, so call this from the UI thread. The steps then run on the
	 * shared HTTP thread, after any request already queued there.
	 */
	public void start() {
		if (showProgress) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMax(100);
			progressDialog.setMessage("请稍后...");
			progressDialog.setCancelable(cancelable);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
		HttpRequest.EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				runAll();
			}
		});
	}

	private void runAll() {
		NetResponse previous = null;
		boolean failed = false;
		// An empty queue runs no step and only dismisses the dialog.
		for (final NetRequest task : tasks) {
			if (failed) {
				onThreadOf(task, new Runnable() {
					@Override
					public void run() {
						task.onFailure();
					}
				});
				continue;
			}
			try {
				final NetResponse input = previous;
				final NetResponse[] output = new NetResponse[1];
				onThreadOf(task, new Runnable() {
					@Override
					public void run() {
						try {
							// Wrapped so the checked exception can leave the Runnable; for a UI
							// step the FutureTask carries it back.
							output[0] = task.runTask(input);
						} catch (Exception e) {
							throw new StepFailure(e);
						}
					}
				});
				// A step's return value, null included, becomes the next step's input.
				previous = output[0];
			} catch (final StepFailure f) {
				// From here on, later steps get onFailure, and this step's handler runs on the
				// step's own thread.
				failed = true;
				onThreadOf(task, new Runnable() {
					@Override
					public void run() {
						if (f.getCause() instanceof HTTPException) {
							task.handleHttpError((HTTPException) f.getCause());
						} else {
							task.handleError((Exception) f.getCause());
						}
					}
				});
			}
		}
		// Posted only after every step and handler has finished, on success and on failure.
		main.post(new Runnable() {
			@Override
			public void run() {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			}
		});
	}

	/** Runs the step's work on its thread and waits for it; a StepFailure passes through. */
	private void onThreadOf(NetRequest task, Runnable work) {
		if (task.background) {
			work.run();
			return;
		}
		// Blocks the HTTP thread until the UI thread runs the work, so the UI thread must never
		// wait on this thread while a UI step is pending.
		FutureTask<Void> future = new FutureTask<Void>(work, null);
		main.post(future);
		try {
			future.get();
		} catch (java.util.concurrent.ExecutionException e) {
			if (e.getCause() instanceof StepFailure) {
				throw (StepFailure) e.getCause();
			}
			throw new StepFailure((Exception) e.getCause());
		} catch (InterruptedException e) {
			throw new StepFailure(e);
		}
	}

	private static class StepFailure extends RuntimeException {
		StepFailure(Exception cause) {
			super(cause);
		}
	}
}
