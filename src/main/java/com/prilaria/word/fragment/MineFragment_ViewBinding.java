/*
 * Connects MineFragment to its inflated layout: the constructor takes the root view, assigns the
 * four view fields topBar, qib_user_notice, flFeed and tvProvider, and attaches click listeners to
 * five views. Every listener forwards to the single method viewClick, which tells the clicks apart
 * by view id. a() has an empty body, so calling it leaves fields and listeners as they are.
 */
package com.prilaria.word.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import pdfword.scanning.recognition.R;

public class MineFragment_ViewBinding implements Unbinder {

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    target.topBar = c.c(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    View view;
    // This view is looked up once and used both for the field assignment and for the click
    // listener.
    view = c.b(source, R.id.qib_user_notice, "field 'qib_user_notice' and method 'viewClick'");
    target.qib_user_notice = c.a(view, R.id.qib_user_notice, "field 'qib_user_notice'", ImageView.class);
    view.setOnClickListener(new b() {
      @Override
      public void a(View arg0) {
        target.viewClick(arg0);
      }
    });

    target.flFeed = c.c(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    view = c.b(source, R.id.tv_provider, "field 'tvProvider' and method 'viewClick'");
    // tvProvider is bound as a field and also clickable, so its tap reaches the record-number
    // branch of viewClick.
    target.tvProvider = c.a(view, R.id.tv_provider, "field 'tvProvider'", TextView.class);
    view.setOnClickListener(new b() {
      @Override
      public void a(View arg0) {
        target.viewClick(arg0);
      }
    });

    // qib_advice, qib_private and qib_user have no fields in MineFragment; they only forward
    // clicks.
    view = c.b(source, R.id.qib_advice, "method 'viewClick'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View arg0) {
        target.viewClick(arg0);
      }
    });

    view = c.b(source, R.id.qib_private, "method 'viewClick'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View arg0) {
        target.viewClick(arg0);
      }
    });

    view = c.b(source, R.id.qib_user, "method 'viewClick'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View arg0) {
        target.viewClick(arg0);
      }
    });

  }

  /**
   * Empty body: nothing is released or cleared when it is called.
   */
  @Override
  public void a() {
  }
}
