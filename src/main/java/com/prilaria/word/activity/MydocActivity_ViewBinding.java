/*
 * Fills MydocActivity's list and topBar fields from the root view, passing each id, a field
 * description and the expected class to c.c; topBar comes from R.id.topbar.
 */
package com.prilaria.word.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import pdfword.scanning.recognition.R;

public class MydocActivity_ViewBinding implements Unbinder {

  @UiThread
  public MydocActivity_ViewBinding(MydocActivity mydocActivity, View view) {
    mydocActivity.list = c.c(view, R.id.list, "field 'list'", RecyclerView.class);
    mydocActivity.topBar = c.c(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
  }

}
