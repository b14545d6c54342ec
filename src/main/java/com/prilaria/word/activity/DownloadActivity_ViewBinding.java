/*
 * Fills the top bar, list and banner fields of a DownloadActivity from source by id. Each lookup
 * requires a view of the declared type and throws, naming the field, when the view is absent.
 * bannerView2 is not bound here; init finds it itself.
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

public class DownloadActivity_ViewBinding implements Unbinder {

  @UiThread
  public DownloadActivity_ViewBinding(DownloadActivity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
  }

}
