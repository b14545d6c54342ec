/*
 * Binds MobanActivity's top bar, template list and first banner container by id, casting each to
 * its declared type; a missing id makes the lookup throw, so the layout must contain topbar, list
 * and bannerView. bannerView2 is not bound here, and MobanActivity finds it itself.
 */
package com.prilaria.word.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import pdfword.scanning.recognition.R;

public class MobanActivity_ViewBinding implements Unbinder {
    @UiThread
    public MobanActivity_ViewBinding(MobanActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    }
}
