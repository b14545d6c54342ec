// Stand-in for the Pangle/CSJ ad SDK's TTAdSdk (plain stand-in of an ad service; it never fills ads); written for this project.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** SDK start-up. Starting always succeeds; the result is reported on the main thread. */
public class TTAdSdk {

    private static volatile boolean initSuccess;
    private static final TTAdManager MANAGER = new TTAdManager();

    public interface Callback {
        void success();

        void fail(int code, String message);
    }

    public static void init(Context context, Callback callback) {
        initSuccess = true;
        new Handler(Looper.getMainLooper()).post(callback::success);
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
