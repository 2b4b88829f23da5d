/*
 * Wraps android.util.Log info and error calls behind one static enabled switch, which is set to
 * true here, so clearing it silences every method in this class.
 */
package com.norrilia.neihan.emoticon;

import android.util.Log;

public class Logger {
    private static boolean enabled = true;

    public static void logInfo(String tag, String message) {
        if (enabled) {
            Log.i(tag, message);
        }
    }

    public static void logError(String tag, String message) {
        if (enabled) {
            Log.e(tag, message);
        }
    }

    public static void logException(String tag, String message, Throwable e) {
        if (enabled) {
            Log.e(tag, message, e);
        }
    }

}
