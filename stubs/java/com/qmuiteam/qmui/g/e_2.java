// Stand-in for QMUI's QMUIDisplayHelper (obfuscated name g.e_2); written for this project.
package com.qmuiteam.qmui.g;

import android.content.Context;

/** Display metrics helpers. */
public class e_2 {

    /** dp to px, rounded. */
    public static int a(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Screen width in px. */
    public static int h(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
