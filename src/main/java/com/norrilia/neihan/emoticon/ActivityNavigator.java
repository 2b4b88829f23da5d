/*
 * Starts activities with a left-push slide animation, optionally passing one Serializable extra
 * keyed by the target class's simple name, which getSerializableFromIntent reads back with that
 * same class.
 */
package com.norrilia.neihan.emoticon;

import android.app.Activity;
import android.content.Intent;

import com.norrilia.neihan.R;

import java.io.Serializable;

public class ActivityNavigator {

	/**
	 * Returns null unless clazz is the class that was the launch target, because the extra was
	 * stored under that class's simple name.
	 */
	public static Serializable getSerializableFromIntent(Intent intent, Class clazz) {
		return intent.getSerializableExtra(clazz.getSimpleName());
	}

	public static void startActivityWithSlide(Activity currentActivity, Class clazz) {
		Intent intent = new Intent(currentActivity, clazz);
		currentActivity.startActivity(intent);
		// The transition override has to come after startActivity so that it applies to this
		// launch.
		currentActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	public static void startActivityForResultWithSlide(Activity currentActivity, Class clazz, int requestCode) {
		Intent intent = new Intent(currentActivity, clazz);
		currentActivity.startActivityForResult(intent, requestCode);
		currentActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	public static void startActivityWithExtra(Activity currentActivity, Class clazz, Serializable extra) {
		Intent intent = new Intent(currentActivity, clazz);
		intent.putExtra(clazz.getSimpleName(), extra);
		currentActivity.startActivity(intent);
		currentActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}
