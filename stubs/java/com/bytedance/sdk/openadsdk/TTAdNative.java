// Stand-in for the Pangle/CSJ ad SDK's TTAdNative (plain stand-in of an ad service; it never fills ads); written for this project.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

/** Ad loader. There is no ad inventory: every splash request fails with "no fill" on the main thread. */
public class TTAdNative {

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeoutMillis) {
        CSJAdError error = new CSJAdError(20001, "no ad fill for code id " + slot.getCodeId());
        new Handler(Looper.getMainLooper()).post(() -> listener.onSplashLoadFail(error));
    }
}
