/*
 * Binds LauncherActivity's splash container by id into mSplashContainer, which loadSplashAd draws
 * into and goToMainActivity clears; a missing id makes the lookup throw.
 */
package com.prilaria.word.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pdfword.scanning.recognition.R;

public class LauncherActivity_ViewBinding implements Unbinder {
    @UiThread
    public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
        target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
    }
}
