package com.prilaria.word.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.prilaria.word.App;

import pdfword.scanning.recognition.R;

/**
 * Ad settings. The ad source and the ad ids from the server are kept in SharedPreferences
 * "ad_config"; the switches below are set from the config reply on every launch.
 */
public class AdConfig {

    /** All ads off. */
    public static boolean adSuppressed;
    /** Ad mode from the server (its vacation value, or adMode "1" to "5"). */
    public static int adState;
    /** Splash ad allowed at startup. */
    public static boolean adStartupEnabled = true;
    /** Analytics app key handed to UMConfigure. */
    public static String adAppId = "";

    private static SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences("ad_config", Context.MODE_PRIVATE);
    }

    private static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** "1" until the first config reply stored an app name. */
    public static String getAdSource() {
        return prefs().getString("adSource", "1");
    }

    public static void setAdSource(String value) {
        put("adSource", value);
    }

    public static void setHuaweiAdId(String value) {
        put("huaweiAdId", value);
    }

    public static void setSplashAdId(String value) {
        put("splashAdId", value);
    }

    public static void setBannerAdId(String value) {
        put("bannerAdId", value);
    }

    public static void setInterstitialAdId(String value) {
        put("interstitialAdId", value);
    }

    public static void setRewardAdId(String value) {
        put("rewardAdId", value);
    }

    public static boolean isHuaweiChannel() {
        return "huawei".equals(App.getInstance().getString(R.string.channel));
    }

    /** The splash code id for this channel; empty when none is stored. */
    public static String getAdIdForChannel() {
        return prefs().getString("splashAdId", "");
    }
}
