/*
 * Static wrappers over TTAdSdk, all bound to the App instance, plus the user's recommendation
 * switch. The switch is a boolean stored under "enabled" in the "recommend_config" preferences.
 * isEnabled returns true until setEnabled has stored a value.
 */
package com.prilaria.word.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.prilaria.word.App;

/**
 * Access to the ad SDK, and the user's "personalised recommendation" switch (SharedPreferences
 * "recommend_config", on by default).
 */
public class RecommendConfig {

    public static void initTtSdk(TTAdSdk.Callback callback) {
        TTAdSdk.init(App.getInstance(), callback);
    }

    public static boolean isAdReady() {
        return TTAdSdk.isInitSuccess();
    }

    public static TTAdManager getTtAdManager() {
        return TTAdSdk.getAdManager();
    }

    /**
     * Reads the default true when nothing has been stored yet.
     */
    public static boolean isEnabled() {
        return App.getInstance().getSharedPreferences("recommend_config", Context.MODE_PRIVATE).getBoolean("enabled", true);
    }

    public static void setEnabled(boolean enabled) {
        // apply writes to disk in the background; reads made later in the same process already see
        // the new value.
        App.getInstance().getSharedPreferences("recommend_config", Context.MODE_PRIVATE).edit().putBoolean("enabled", enabled).apply();
    }
}
