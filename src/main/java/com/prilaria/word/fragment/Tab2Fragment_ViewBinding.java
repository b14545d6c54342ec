/*
 * Assigns Tab2Fragment's two RecyclerView fields from the root view: listButton holds the category
 * buttons and list holds the template grid. It attaches no listeners, because Tab2Fragment sets
 * its own click callbacks on the adapters. a() is empty.
 */
package com.prilaria.word.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c;

import pdfword.scanning.recognition.R;

public class Tab2Fragment_ViewBinding implements Unbinder {

  @UiThread
  public Tab2Fragment_ViewBinding(final Tab2Fragment target, View source) {
    target.listButton = c.c(source, R.id.listButton, "field 'listButton'", RecyclerView.class);
    target.list = c.c(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void a() {
  }
}
