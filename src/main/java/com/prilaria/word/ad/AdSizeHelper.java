package com.prilaria.word.ad;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Splash ad sizes: the full screen, in pixels for image ads and in dp for express ads.
 */
public class AdSizeHelper {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getImageWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getImageHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static float getExpressWidth(Context context) {
        return metrics(context).widthPixels / metrics(context).density;
    }

    public static float getExpressHeight(Context context, int imageHeight) {
        return imageHeight / metrics(context).density;
    }
}
