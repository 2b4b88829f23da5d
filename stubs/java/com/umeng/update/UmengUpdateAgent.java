// Replacement for the Umeng update SDK, written from this app's callers: the newest version is read
// from stubs/resources/update/latest.json and compared with the installed versionCode.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Scanner;

import org.json.JSONObject;

public class UmengUpdateAgent {
	private static UmengUpdateListener listener;

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	/**
	 * Answers the listener on the UI thread: 0 with the newest version when it is newer than the
	 * installed one, 1 when it is not, 3 when the version file can't be read.
	 */
	public static void update(Context context) {
		int status;
		UpdateResponse response = null;
		try {
			JSONObject latest = new JSONObject(new Scanner(UmengUpdateAgent.class.getResourceAsStream(
					"/update/latest.json"), "UTF-8").useDelimiter("\\A").next());
			int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			if (latest.getInt("versionCode") > installed) {
				status = 0;
				response = new UpdateResponse(latest.getString("versionName"), latest.getString("updateLog"));
			} else {
				status = 1;
			}
		} catch (Exception e) {
			status = 3;
		}
		final UmengUpdateListener target = listener;
		final int updateStatus = status;
		final UpdateResponse updateInfo = response;
		if (target != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					target.onUpdateReturned(updateStatus, updateInfo);
				}
			});
		}
	}

	/** A plain dialog with the new version's name and log, and a button that closes it. */
	public static void showUpdateDialog(Context context, UpdateResponse response) {
		new AlertDialog.Builder(context).setTitle("新版本 " + response.versionName)
				.setMessage(response.updateLog).setPositiveButton("关闭", null).show();
	}
}
