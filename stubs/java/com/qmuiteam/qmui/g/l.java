// Stand-in for QMUI's QMUIStatusBarHelper (obfuscated name g.l); written for this project.
package com.qmuiteam.qmui.g;

import android.app.Activity;
import android.view.Window;

import androidx.core.view.WindowInsetsControllerCompat;

/** Status bar icon style. */
public class l {

    /** Dark icons on a light status bar. */
    public static void m(Activity activity) {
        set(activity, true);
    }

    /** Light icons on a dark status bar. */
    public static void l(Activity activity) {
        set(activity, false);
    }

    private static void set(Activity activity, boolean light) {
        Window window = activity.getWindow();
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(light);
    }
}
