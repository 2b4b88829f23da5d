package com.norrilia.neihan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.Callable;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;

/** Starts the replacement server around each test and waits for the app's async work. */
public abstract class TestEnv {
	protected LocalServer server;

	@Before
	public void startServer() throws Exception {
		server = LocalServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the UI thread (and its clock) until the condition holds, failing after 15 s. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The activity the given one started last, created and shown. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Every text on screen, for asserting what a user sees. */
	public static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		if (view instanceof TextView && view.isShown()) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return sb.toString();
	}
}
