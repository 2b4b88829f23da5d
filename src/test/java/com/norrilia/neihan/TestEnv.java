package com.norrilia.neihan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import com.norrilia.neihan.application.App;
import com.norrilia.neihan.emoticon.NetdiskTokenHelper;
import com.norrilia.neihan.emoticon.RemoteApi;
import com.norrilia.neihan.emoticon.net.HttpRequest;
import com.norrilia.neihan.model.User;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import localserver.LocalServer;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/** Starts the replacement server around each test and waits for the app's async work. */
public abstract class TestEnv {
	protected LocalServer server;

	@Before
	public void startServer() throws Exception {
		server = LocalServer.start();
	}

	@After
	public void stopServer() throws Exception {
		// Lets the app's queued requests end within this test, before the UI thread is reset.
		onHttpThread(() -> null);
		// Robolectric neither destroys a test's screens nor keeps the main looper's messages past
		// the test, so a notice still shown at its end would never be removed and would block the
		// next test's notices.
		Crouton.cancelAllCroutons();
		// Stopped last, after the app's queued requests have run against it.
		if (server != null) {
			server.stop();
		}
	}

	/** Signs a seed user in, as LoginCallback does. */
	public static User signIn(final String userName) throws Exception {
		// Every name signs in with the same password.
		JSONObject reply = onHttpThread(() -> RemoteApi.postAs(App.instance, "https://service.example/getData!userLogin",
				new JSONObject().put("userName", userName).put("userPwd", "123456").toString(), JSONObject.class));
		User user = User.parseUser(reply, App.instance);
		NetdiskTokenHelper.saveUser(App.instance, user);
		return user;
	}

	/** Fetches and saves both netdisk tokens, as the launch screen does, and chooses netdisk type. */
	public static void fetchTokens(int type) throws Exception {
		NetdiskTokenHelper.saveBaiduToken(App.instance, onHttpThread(() -> (JSONObject) RemoteApi.fetchAs(App.instance,
				"https://api.example/getData!getAccessToken", JSONObject.class)).getString("access_token"));
		NetdiskTokenHelper.saveNorneVikToken(App.instance, onHttpThread(() -> (JSONObject) RemoteApi.fetchAs(App.instance,
				"https://api.example/getData!getkanBoxToken", JSONObject.class)).getString("access_token"));
		NetdiskTokenHelper.setNetdiskType(App.instance, type);
	}

	/**
	 * Runs the call on the app's serial HTTP thread, idling the UI meanwhile: the app's shared HTTP
	 * client holds one connection, so a call from the test thread must not overlap the app's own.
	 */
	public static <T> T onHttpThread(Callable<T> call) throws Exception {
		// Read by reflection because EXECUTOR is package-private.
		Field executor = HttpRequest.class.getDeclaredField("EXECUTOR");
		executor.setAccessible(true);
		final Future<T> result = ((ExecutorService) executor.get(null)).submit(call);
		// Idles the UI thread while waiting, so a RequestQueue step posted there can run instead
		// of blocking the HTTP thread for good.
		waitFor(result::isDone);
		try {
			return result.get();
		} catch (ExecutionException e) {
			// An Error cause is thrown still wrapped in the ExecutionException.
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
		}
	}

	/**
	 * Answers the picker the screen started through the picker screen the manifest resolves: puts
	 * the seed picture in the Pictures folder and taps its cell, or backs out when seed is null.
	 */
	public static void pickInPicker(Activity screen, String seed) throws Exception {
		ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
		File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "picked.png");
		picture.getParentFile().mkdirs();
		// seed1.png is copied even when backing out, so the folder holds a picture either way.
		Files.copy(Paths.get("stubs/resources/localserver/files/" + (seed == null ? "seed1.png" : seed)), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
		String name = App.instance.getPackageManager().resolveActivity(started.intent, 0).activityInfo.name;
		Activity picker = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), new Intent(started.intent)).setup().get();
		if (seed == null) {
			picker.onBackPressed();
		} else {
			// Expects the picker's grid to be the first child of its content view.
			GridView grid = (GridView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
			int cell = 0;
			// Adapter items must be Files. If the picture is never found, getItem runs past the
			// end and throws.
			while (!picture.equals(grid.getAdapter().getItem(cell))) {
				cell++;
			}
			grid.performItemClick(grid.getChildAt(cell), cell, cell);
		}
		assertTrue(picker.isFinishing());
		shadowOf(screen).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** Waits until the text shows anywhere in the activity's window (Croutons included). */
	public static void waitForText(final Activity activity, final String text) throws Exception {
		waitFor(() -> texts(activity.getWindow().getDecorView()).contains(text));
	}

	/** The shown view whose text is the given one, under root. */
	public static View viewWithText(View root, String text) {
		// Searches depth-first and returns the first shown match; hidden views are skipped.
		if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the button of the latest dialog that says text. */
	public static void tapDialogButton(String text) throws Exception {
		View button = viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
		if (button == null) {
			throw new AssertionError("no dialog button " + text);
		}
		button.performClick();
		// An always-true condition just idles the UI thread once.
		waitFor(() -> true);
	}

	/** Runs the UI thread (and its clock) until the condition holds, failing after 15 s. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// This is a wall-clock limit. Each round advances the looper clock by 100 ms but sleeps
		// only 20 ms, so 15 s of real time can cover up to about 75 s of app time.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		// Runs whatever became due in the last round.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The activity the given one started last, created and shown. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Checks only the latest started activity, and that check consumes it.
		if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Every text on screen, for asserting what a user sees. */
	public static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		// One line per shown TextView, collected depth-first.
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
