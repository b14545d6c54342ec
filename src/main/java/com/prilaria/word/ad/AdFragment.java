package com.prilaria.word.ad;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.prilaria.word.base.BaseFragment;

/**
 * Tab with an ad step: the same rule as AdActivity, ending in onAdFinished.
 */
public abstract class AdFragment extends BaseFragment {

    /** The ad service stand-in never fills an interstitial, so the step ends at once. */
    protected void showAdOrContinue() {
        AdActivity.takeAdTurn();
        onAdFinished();
    }

    /** Called when the ad step is over; tabs open the screen that was tapped here. */
    protected void onAdFinished() {
    }

    /** The ad service stand-in has no banner: the container stays empty and hidden. */
    protected void showBannerAd(FrameLayout container) {
        container.removeAllViews();
        container.setVisibility(View.GONE);
    }

    protected void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
