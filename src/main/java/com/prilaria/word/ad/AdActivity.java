package com.prilaria.word.ad;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.prilaria.word.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen with an ad step. showAdOrContinue shows an interstitial when ads are allowed and the
 * interval since the last one has passed; in every case the step ends in adClose and then
 * onAdFinished, where the screen runs the action that was waiting for the ad.
 */
public abstract class AdActivity extends BaseActivity {

    /** Minimum time between two interstitials, in ms (the server's adDelay in minutes * 60000). */
    public static long adIntervalMillis = 60 * 1000L;
    public static long lastAdShownTime;
    public static long lastAdTime;
    public static boolean adEnabled = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered before super.onCreate, because init (run from there) may already start the ad step.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * True when an interstitial may be shown now; it then counts as shown from now on. Shared with
     * AdFragment.
     */
    static boolean takeAdTurn() {
        long now = System.currentTimeMillis();
        if (!AdConfig.adSuppressed && adEnabled && now - lastAdTime >= adIntervalMillis) {
            lastAdTime = now;
            lastAdShownTime = now;
            return true;
        }
        return false;
    }

    /**
     * Runs the ad step. The ad service stand-in never fills an interstitial, so whether or not one
     * was due, the step closes at once, for this screen only.
     */
    protected void showAdOrContinue() {
        takeAdTurn();
        runOnUiThread(() -> adClose(new AdCloseEvent()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        onAdFinished();
    }

    /** Called when the ad step is over; screens run their pending action here. */
    protected void onAdFinished() {
    }

    /**
     * Banner slots. The ad service stand-in has no banner to fill them with, so they stay empty and
     * hidden. second may be null.
     */
    protected void showAdWithBanners(ViewGroup first, ViewGroup second) {
        for (ViewGroup container : new ViewGroup[]{first, second}) {
            if (container != null) {
                container.removeAllViews();
                container.setVisibility(View.GONE);
            }
        }
    }

    protected void showWarning(View anchor, String msg) {
        showWarningTip(anchor, msg);
    }

    protected void showError(View anchor, String msg) {
        showWarningTip(anchor, msg);
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
