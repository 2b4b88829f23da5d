/*
 * Builds Crouton messages from a text and a style, with options for an infinite-duration
 * configuration, a click listener and immediate display; the two confirm methods are presets of
 * showCrouton.
 */
package com.norrilia.neihan.emoticon;

import android.app.Activity;
import android.view.View;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

/**
 * Crouton 提示的便捷方法。
 *
 */
public class CroutonHelper {

    /**
     * Infinite duration keeps a crouton on screen until it is hidden explicitly.
     */
    private static final Configuration DEFAULT_CONFIG = new Configuration.Builder().setDuration(Configuration.DURATION_INFINITE).build();

    public static Crouton showCrouton(Activity activity, String text, boolean longDuration, Style style, View.OnClickListener onClickListener, boolean showNow) {
        Crouton crouton = Crouton.makeText(activity, text, style);
        if (longDuration) {
            crouton.setConfiguration(DEFAULT_CONFIG);
        }
        if (onClickListener != null) {
            crouton.setOnClickListener(onClickListener);
        }
        // With showNow false, the crouton is returned unshown so that the caller can show it
        // later.
        if (showNow) {
            crouton.show();
        }
        return crouton;
    }

    public static void showConfirm(Activity activity, String text) {
    	showCrouton(activity, text,false, Style.CONFIRM, null, true);
    }
    public static Crouton showConfirmCrouton(Activity activity, String text) {
        return showCrouton(activity, text, true, Style.CONFIRM, null, true);
    }

}
