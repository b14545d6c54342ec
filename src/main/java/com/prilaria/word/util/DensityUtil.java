package com.prilaria.word.util;

import android.content.Context;

/**
 * Screen density conversions.
 */
public class DensityUtil {

    /** Converts dp to whole pixels for the context's display. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
