/*
 * Fills MubanDetailActivity's five view fields from the root view: each line passes a layout id, a
 * field description and the expected class to c.c and stores the result in the matching field.
 * bannerView2 is not bound here; init looks it up with findViewById instead.
 */
package com.prilaria.word.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.b.c;

import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import pdfword.scanning.recognition.R;

public class MubanDetailActivity_ViewBinding implements Unbinder {

    @UiThread
    public MubanDetailActivity_ViewBinding(MubanDetailActivity mubanDetailActivity, View view) {
        mubanDetailActivity.topbar = c.c(view, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        mubanDetailActivity.tvTitle = c.c(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        mubanDetailActivity.tvDesc = c.c(view, R.id.tvDesc, "field 'tvDesc'", TextView.class);
        mubanDetailActivity.iv = c.c(view, R.id.iv, "field 'iv'", SubsamplingScaleImageView.class);
        mubanDetailActivity.bannerView = c.c(view, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    }

}
