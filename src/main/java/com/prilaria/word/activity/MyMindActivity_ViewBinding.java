/*
 * Fills MyMindActivity's topBar and list fields from the root view, passing each id, a field
 * description and the expected class to c.c; the topBar field comes from R.id.topbar.
 */
package com.prilaria.word.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import pdfword.scanning.recognition.R;

public class MyMindActivity_ViewBinding implements Unbinder {

  @UiThread
  public MyMindActivity_ViewBinding(MyMindActivity myMindActivity, View view) {
    myMindActivity.topBar = c.c(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    myMindActivity.list = c.c(view, R.id.list, "field 'list'", RecyclerView.class);
  }

}
