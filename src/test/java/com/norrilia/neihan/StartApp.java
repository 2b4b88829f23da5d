/*
 * Drives the app from its launch screen to the home screen under Robolectric with native graphics.
 * For each screen it draws the window's decor view into a bitmap, writes it as a PNG and prints
 * every visible text. TestEnv's waitFor advances the UI looper between steps.
 */
package com.norrilia.neihan;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.norrilia.neihan.activity.LogoActivity;
import com.norrilia.neihan.activity.MainActivityReside;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): opens the app at its launcher as a user would, follows it to the
 * home feed, saves each screen as target/screens/N-Name.png and prints its texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends TestEnv {

	@Test
	public void start() throws Exception {
		final LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		show(1, logo);
		// Waits for the launch screen to finish itself. next() then builds the activity it started
		// and fails if that activity isn't MainActivityReside.
		waitFor(() -> logo.isFinishing());
		final MainActivityReside home = next(logo, MainActivityReside.class);
		waitFor(() -> home.findViewById(R.id.btn_load_more).getVisibility() == View.VISIBLE);
		// Sleeps in real time and then idles the looper once more, so work that finishes during
		// the sleep reaches the screen before the capture.
		Thread.sleep(1500);
		waitFor(() -> true);
		show(2, home);
	}

	public static void show(int index, Activity activity) throws Exception {
		View decor = activity.getWindow().getDecorView();
		// The bitmap takes the laid-out decor view's size, so show only works after setup has laid
		// the window out. PNG is lossless, so the quality value of 100 has no effect.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + index + "-" + activity.getClass().getSimpleName() + ".png");
		// Creates target/screens on first use.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("== " + activity.getClass().getSimpleName() + " (" + file + ")\n" + texts(decor));
	}
}
