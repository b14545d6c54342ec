/*
 * Connects SettingFragment to its layout: assigns topBar and qib_user_notice from the root view,
 * then attaches listeners to four views, each forwarding its click to viewClick. The toggle's
 * listener goes onto the field just assigned, so the field assignment must come first. a() is
 * empty, so fields and listeners stay in place.
 */
package com.prilaria.word.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import pdfword.scanning.recognition.R;

public class SettingFragment_ViewBinding implements Unbinder {

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    // The id used here is topbar, all lower case, unlike MineFragment's topBar, so the settings
    // layout has to declare that exact id.
    target.topBar = c.c(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.qib_user_notice = c.c(source, R.id.qib_user_notice, "field 'qib_user_notice'", ImageView.class);

    // feedback, policy, layoutPrivacy and qib_user_notice are all routed to viewClick.
    View view;
    // The listener is set on the field itself instead of looking the view up again.
    target.qib_user_notice.setOnClickListener(new b() {
      @Override
      public void a(View arg0) {
        target.viewClick(arg0);
      }
    });

    // feedback, policy and layoutPrivacy have no fields; they only forward clicks.
    view = c.b(source, R.id.feedback, "method 'viewClick'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View arg0) {
        target.viewClick(arg0);
      }
    });

    view = c.b(source, R.id.policy, "method 'viewClick'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View arg0) {
        target.viewClick(arg0);
      }
    });

    view = c.b(source, R.id.layoutPrivacy, "method 'viewClick'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View arg0) {
        target.viewClick(arg0);
      }
    });

  }

  /**
   * Empty body: calling it clears no fields and removes no listeners.
   */
  @Override
  public void a() {
  }
}
